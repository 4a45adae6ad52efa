/*
 * Base activity that shows screens as fragments in a main container and a dialog container, with
 * helpers to push, replace and pop them using slide, fade or 3D rotate transitions. Subclasses
 * supply a UIData on first creation, and it is saved to and restored from the instance state
 * bundle so fragments can read it. One LoadingDialog is created lazily, shown only when AppConfig
 * reports a network, and dismissed on finish. Rotate transitions run in two halves: the exit
 * rotation starts here, then FragmentAnimListener and FragmentRotateRunnable swap the fragment and
 * run the entry rotation.
 */
package com.talrinor.wepay.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.talrinor.maframe.UIData;
import com.talrinor.maframe.concurrent.CancelListener;
import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.anim.RotateAnimation3D;
import com.talrinor.wepay.widget.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseWepayActivity extends FragmentActivity {
	public final static String UIDATA = "uidata";
	public final static int RESULT_SUCCESS = 1024;
	public final static int RESULT_FAIL = 1023;

	public final static int FRAGMENT_LAYOUT = R.layout.wepay_activity_wepay;

	/**
	 * Created in onCreate or restored from the bundle; BaseWepayFragment copies it in its own
	 * onCreate.
	 */
	public UIData mUIData = null;
	
	/**
	 * Created on first use and reused by every later progress display.
	 */
	private LoadingDialog loadingDialog = null;

	protected abstract UIData createUIData();

	/**
	 * Exit turns 0 to 90 (clockwise) or 0 to -90; entry turns -90 to 0 (clockwise) or 90 to 0, so
	 * a clockwise exit and entry read as one continuous turn. Each lasts 150 ms and holds its end
	 * state.
	 */
	final static RotateAnimation3D createRotateAnimation(boolean isExit, boolean clockWise, float posX, float posY) {
		RotateAnimation3D anim = null;
		if (isExit) {
			if (clockWise) {
				anim = new RotateAnimation3D(0.0F, 90F, posX, posY, true);
			} else {
				anim = new RotateAnimation3D(0.0F, -90F, posX, posY, true);
			}
		} else {
			if (clockWise) {
				anim = new RotateAnimation3D(-90F, 0.0f, posX, posY, false);
			} else {
				anim = new RotateAnimation3D(90F, 0.0F, posX, posY, false);
			}
		}
		anim.setDuration(150L);
		anim.setFillAfter(true);
		return anim;
	}

	private boolean showNetProgressDialog(String message, CancelListener cancelListener, int cancelFlag) {
		return showNetProgressDialogOn(message, cancelListener, cancelFlag, null);
	}

	private boolean showNetProgressDialogOn(String message, CancelListener cancelListener, int cancelFlag, View v) {
		// Without a network only a toast appears and the dialog is left alone; the return value
		// tells the caller which happened.
		boolean canshow = AppConfig.checkNetWork();
		if (!canshow) {
			CPToast.create(this.getString(R.string.wepay_error_net_unconnect)).show();
		} else {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCanceledOnTouchOutside(false);
			}
			if (v != null) {
				loadingDialog.anchorTo(v);
			}
			// Cancellable only with a listener or a nonzero flag; showNetProgress(message) passes
			// null and 0, so that dialog cannot be cancelled.
			loadingDialog.setCancelable(cancelListener != null || cancelFlag != 0);
			// A new cancel listener is set on every show, replacing the previous call's listener
			// and flag on the shared dialog.
			loadingDialog.setOnCancelListener(new ProgressCancelListener(this, cancelListener, cancelFlag));
			// A null or empty message falls back to the default loading text.
			loadingDialog.setMessage(!TextUtils.isEmpty(message) ? message : getString(R.string.wepay_common_loading));
			loadingDialog.show();
		}
		return canshow;
	}

	/**
	 * 判定当前 Activity 是否处于 Fragment
	 * 
	 * @param fragmentName
	 *            Fragment的全称
	 * @return true 表示该 Activity 处于此 Fragment
	 */
	protected final boolean isCurrentFragment(String fragmentName) {
		// Compares with the top back stack entry's name, which the push helpers set to the
		// fragment's class name; an empty stack gives "" and matches no non-empty name.
		if (TextUtils.isEmpty(fragmentName)) {
			return false;
		}
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final String name;
		final int count = fragmentManager.getBackStackEntryCount();
		if (count == 0) {
			name = "";
		} else {
			name = fragmentManager.getBackStackEntryAt(count - 1).getName();
		}
		return name.equals(fragmentName);
	}

	/**
	 * 以旋转动画返回上一个Fragment
	 */
	public void backRotateFragment(boolean param) {
		// Always rotates counter-clockwise: exit 0 to -90, then entry 90 to 0.
		startRotateRunnable(false, false, null);
	}

	public void backToFragment() {
		this.getSupportFragmentManager().popBackStack();
	}

	/**
	 * Off the back stack, the whole stack is cleared and a held fragment of that class, or a new
	 * instance, becomes the root of the main container.
	 */
	public void backToFragment(Class<? extends Fragment> cls) {
		final String name = cls.getName();
		final FragmentManager fragmentManager = getSupportFragmentManager();
		// If the class is on the back stack, pop back to its entry and keep it on top.
		if (isOnBackStack(fragmentManager, name)) {
			fragmentManager.popBackStack(name, 0);
		} else {
			try {
				// Pops one entry at a time until none remain, each pop running now so getFragments
				// reflects the emptied stack.
				while (fragmentManager.popBackStackImmediate()) {
				}
				final List<Fragment> fragmentList = fragmentManager.getFragments();
				Fragment f = null;
				if (fragmentList != null && fragmentList.size() > 0) {
					for (Fragment fragment : fragmentList) {
						// Exact class-name match, so a subclass instance is not reused.
						if (fragment != null && fragment.getClass().getName().compareTo(name) == 0) {
							f = fragment;
							break;
						}
					}
				}
				if (f == null) {
					// Needs a public no-argument constructor; if anything in this block throws,
					// the method returns with the stack possibly already emptied and nothing new
					// shown.
					f = cls.newInstance();
				}
				final FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.replace(R.id.fragment_container, f);
				ft.commitAllowingStateLoss();
			} catch (Exception e) {

			}
		}
	}

	public void backToFragmentImmediate() {
		this.getSupportFragmentManager().popBackStackImmediate();
	}

	private boolean isOnBackStack(FragmentManager fragmentManager, String name) {
		for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
			if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测网络
	 */
	public boolean checkNetWork() {
		boolean reuslt = AppConfig.checkNetWork();
		if (!reuslt) {
			CPToast.create(this.getString(R.string.wepay_error_net_unconnect)).show();
		}
		return reuslt;
	}

	/**
	 * Pops the fragment pushed by startDialogFragment and hides the mask that was blocking
	 * touches.
	 */
	public void closeDialogFirstFragment() {
		backToFragment();
		findViewById(R.id.layout_dialog_mask).setVisibility(View.GONE);
	}

	public void dismissProgress() {
		// finish calls this before super.finish, while isFinishing is still false, so the dialog
		// does get dismissed there.
		if (!isFinishing() && loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void finish() {
		dismissProgress();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate because fragments restored there run their onCreate and read
		// mUIData.
		if (savedInstanceState == null) {
			mUIData = createUIData();
		} else {
			mUIData = (UIData) savedInstanceState.getSerializable(UIDATA);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mUIData = (UIData) savedInstanceState.getSerializable(UIDATA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(UIDATA, mUIData);
	}

	public void showNetProgress(String message, View v) {
		showNetProgressDialogOn(message, null, 0, v);
	}

	public boolean showNetProgress(String message) {
		return showNetProgressDialog(message, null, 0);
	}

	public boolean showNetProgress(String message, CancelListener progressListener) {
		// Flag 1 makes the dialog cancellable and is passed to the listener; only flag 3 also
		// finishes the activity.
		return showNetProgressDialog(message, progressListener, 1);
	}

	public boolean showNetProgress(String message, CancelListener progressListener, int cancelFlag) {
		return showNetProgressDialog(message, progressListener, cancelFlag);
	}

	/**
	 * 启动弹出框的Fragment
	 */
	public void startDialogFragment(Fragment fragment) {
		// The mask becomes visible and swallows touches so the content underneath cannot be used
		// while the dialog fragment shows.
		findViewById(R.id.layout_dialog_mask).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_dialog_mask).setOnTouchListener(new ActivityTouchBlocker(this));
		findViewById(R.id.fragment_dialog_container).setVisibility(View.VISIBLE);

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// The entry is named by class name, which isCurrentFragment and backToFragment(Class)
		// compare against.
		ft.addToBackStack(fragment.getClass().getName());
		ft.replace(R.id.fragment_dialog_container, fragment);
		ft.commitAllowingStateLoss();
	}

	public void startFadeInOutFragment(Fragment fragment) {
		// Hides the keyboard of the focused view so it does not stay over the new fragment.
		InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != this.getCurrentFocus()) {
			m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.fragment_container, fragment);
		ft.addToBackStack(fragment.getClass().getName());
		ft.commitAllowingStateLoss();
	}

	/**
	 * 启动第一个Fragment
	 */
	public void startFirstFragment(Fragment fragment) {
		// Not added to the back stack, so this fragment is the base that pops return to.
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.fragment_container, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 启动新的Fragment
	 */
	public void startFragment(Fragment fragment) {
		InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != this.getCurrentFocus()) {
			m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.wepay_push_right_in, R.anim.wepay_push_left_out, R.anim.wepay_push_left_in,
				R.anim.wepay_push_right_out);
		ft.replace(R.id.fragment_container, fragment);
		ft.addToBackStack(fragment.getClass().getName());
		ft.commitAllowingStateLoss();
	}

	public void startRotateFragment(boolean param, Fragment fragment) {
		if (fragment != null) {
			startRotateRunnable(param, true, fragment);
		}
	}

	/**
	 * 以旋转动画切换Fragment：先转出当前页面，动画结束后替换或返回Fragment，再转入
	 * 
	 * @param param
	 *            旋转方向
	 * @param replaceFragment
	 *            true 表示替换为新的Fragment，false 表示返回上一个Fragment
	 */
	public void startRotateRunnable(boolean param, boolean replaceFragment, Fragment fragment) {
		// The pivot is the layout's center, for example (360, 640) for 720 by 1280; an unmeasured
		// layout gives (0, 0).
		final ViewGroup parentLayout = (ViewGroup) findViewById(R.id.fragment_parent);
		final float posX = parentLayout.getWidth() / 2.0F;
		final float posY = parentLayout.getHeight() / 2.0F;
		final RotateAnimation3D anim = createRotateAnimation(true, param, posX, posY);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		// The listener carries the same direction and pivot so the later entry rotation matches
		// this exit.
		anim.setAnimationListener(new FragmentAnimListener(this, parentLayout, replaceFragment, fragment, param, posX, posY));
		parentLayout.startAnimation(anim);
	}
}
