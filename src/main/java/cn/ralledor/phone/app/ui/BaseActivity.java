/*
 * Abstract base for the app's screens. onCreate checks the manifest theme to decide whether to
 * request a custom title bar. It registers the activity in the static activityStack and with
 * MyApplication, then loads a layout whose resource name is derived from the class name. Each
 * setContentView override binds every View-typed field to the view whose id matches the field's
 * name, and gives fields carrying com.ta.a.b a click listener. Title-bar clicks go to
 * onLeftTitleClick and onRightTitleClick, and all other clicks go to the subclass's
 * setListenerAction. initContent runs last, once views are bound.
 */
package cn.ralledor.phone.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.NetworkHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.MyView;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.view.LoginFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 界面基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Holds every BaseActivity created and not yet destroyed, in creation order. onCreate adds
	 * each one once, and onDestroy removes it.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();

	public TextView rightTitleView;
	protected TextView leftTitleView;
	protected String titleText;
	private Object msg;

	/**
	 * Cleared by every setContentView override. onCreate sets it back to true just before
	 * loadLayoutByClassName, so the name-based lookup runs during onCreate whatever a subclass set
	 * earlier.
	 */
	private boolean loadDefautLayout = true;

	protected void setLoadDefaultLayout(boolean loadDefautLayout) {
		this.loadDefautLayout = loadDefautLayout;
	}

	private Resources resource;
	private String pkgName;
	
	/**
	 * Decided by checkTitleTheme before super.onCreate. When it is false, the title-bar views are
	 * not looked up, and setTitle leaves tv_title alone.
	 */
	private boolean showTitel = true;
	private TextView tv_title;
	/**
	 * Read once, when the activity object is constructed, from the user store's "onOroff" entry,
	 * with true as the default.
	 */
	private boolean mSwitchOn = MyApplication.initUserStore().getBoolean("onOroff", true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and before any content view, because
		// requestWindowFeature is only accepted before content is added.
		checkTitleTheme();
		super.onCreate(savedInstanceState);

		Context appContext = getBaseContext();
		if (appContext == null) {
			throw new IllegalStateException("System services not available to Activities before onCreate()");
		}
		MyApplication.setAppContext(appContext);
		// The contains check keeps an instance from being listed twice if onCreate runs on it
		// again.
		if (!activityStack.contains(this)) {
			activityStack.add(this);
		}

		MyApplication.setContext(this);
		setLoadDefaultLayout(true);

		resource = getResources();
		pkgName = getPackageName();
		// The content layout is set before the custom title feature is applied and before tv_title
		// is looked up, so findViewById can see both.
		loadLayoutByClassName();
		if (showTitel) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2130903222);
		}
		tv_title = (TextView) this.findViewById(R.id.tv_title);

		Log.v("SysLog", "执行判断网络设置任务");
		NetworkHelper.isNetworkAvailable(this);

		// Runs after the layout is set and the fields are bound, so subclasses can use their bound
		// view fields here.
		initContent();
	}
	
	private void checkTitleTheme() {
		try {
			// Reads this activity's manifest entry. If the lookup fails, showTitel keeps its
			// default of true; otherwise it is true only when the theme equals that one resource
			// id.
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(new ComponentName(this, getClass()), PackageManager.GET_ACTIVITIES);
			showTitel = activityInfo.theme == 2131361792;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (showTitel) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	@SuppressLint("DefaultLocale")
	private void loadLayoutByClassName() {
		if (loadDefautLayout) {
			String className = this.getClass().getName();
			// Example: cn.ralledor.phone.app.ui.PushDetailActivity loses its last 8 characters to
			// give ...ui.PushDetail. The last dot-separated part, PushDetail, is lowercased to
			// pushdetail, which is then looked up as a layout name.
			className = className.substring(0, className.length() - "Activity".length());
			String[] clsNameSplites = className.split("\\.");
			className = clsNameSplites[clsNameSplites.length - 1].toLowerCase(Locale.getDefault());
			int layoutId = resource.getIdentifier(className, "layout", pkgName);
			// getIdentifier returns 0 when no layout has that name. Nothing is set then, and the
			// subclass has to call setContentView itself.
			if (layoutId != 0) {
				setContentView(layoutId);
			}
		}
	}

	protected void bindViews() {
		// getDeclaredFields returns only the fields declared by the concrete class, not those
		// inherited from BaseActivity or any intermediate class.
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field ee : fields) {
			try {
				if (View.class.isAssignableFrom(ee.getType())) {
					ee.setAccessible(true);
					// Example: a field named tv_msg is bound to the view with id tv_msg. If no
					// view has that id, the field ends up null and the exception below is thrown.
					// It is printed, and the loop moves on to the next field.
					ee.set(this, this.findViewById(resource.getIdentifier(ee.getName(), "id", pkgName)));
					View oo = (View) ee.get(this);
					if (oo == null) {
						throw new Exception("Field:" + ee.getName() + "布局文件中找不到与之ID匹配的");
					}
					// Annotated fields get this activity as their click listener, so their clicks
					// reach onClick and, unless they are title buttons, setListenerAction.
					if (ee.isAnnotationPresent(com.ta.a.b.class)) {
						oo.setOnClickListener(this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (showTitel) {
			tv_title.setText(title);
		}
		super.setTitle(title);
	}
	/**
	 * 子类可重写此方法对标题文本进行修改 默认是空值
	 * @param titleText 默认的titletext
	 * @return 返回想要的现实的字符串
	 */
	protected String setTitleText(String titleText){
		this.titleText=titleText;
		return this.titleText;
	}
	/**
	 * 初始化标题栏
	 * 
	 * @param title
	 *            标题抬头
	 * @param leftImageId
	 *            左侧按钮图片
	 * @param rightImageId
	 *            右侧按钮图片
	 */
	public void setTitleBar(CharSequence title, int leftImageId, int rightImageId) {
		// A positive image id shows that button with the image and wires it to onClick. Otherwise
		// the left button is hidden, and the right button shows titleText instead.
		if (showTitel) {
			leftTitleView = (TextView) this.findViewById(R.id.btn_top_negative);
			rightTitleView = (TextView) this.findViewById(R.id.btn_top_positive);
			if (leftImageId > 0) {
				leftTitleView.setCompoundDrawablesWithIntrinsicBounds(leftImageId, 0, 0, 0);
				leftTitleView.setOnClickListener(this);
				leftTitleView.setVisibility(View.VISIBLE);
			} else {
				leftTitleView.setOnClickListener(null);
				leftTitleView.setVisibility(View.INVISIBLE);
			}
			if (rightImageId > 0) {
				rightTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImageId, 0);
				rightTitleView.setOnClickListener(this);
				rightTitleView.setVisibility(View.VISIBLE);
			} else {
				// All three calls pass titleText through setTitleText, so a subclass override
				// decides the right button's text. A null result leaves the right button invisible
				// and without a listener.
				rightTitleView.setText(setTitleText(titleText));
				rightTitleView.setOnClickListener(setTitleText(titleText) != null ? this : null);
				rightTitleView.setVisibility(setTitleText(titleText) != null ? View.VISIBLE : View.INVISIBLE);
			}
		}
		setTitle(title);
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param title
	 *            标题抬头
	 * @param leftTitle
	 *            左侧标题
	 * @param rightTitle
	 *            右侧标题
	 * @param leftImageId
	 *            左侧按钮图片
	 * @param rightImageId
	 *            右侧按钮图片
	 */
	public void setTitleBarWithText(CharSequence title, CharSequence leftTitle, CharSequence rightTitle, int leftImageId, int rightImageId) {
		if (showTitel) {
			leftTitleView = (TextView) this.findViewById(R.id.btn_top_negative);
			rightTitleView = (TextView) this.findViewById(R.id.btn_top_positive);
			// Only an empty leftTitle combined with no image hides the button. A null leftTitle is
			// not equal to "", so it takes this branch and is set as the text.
			if (leftImageId > 0 || !"".equals(leftTitle)) {
				if (!"".equals(leftTitle)) {
					leftTitleView.setText(leftTitle);
				}
				if (leftImageId > 0) {
					leftTitleView.setCompoundDrawablesWithIntrinsicBounds(leftImageId, 0, 0, 0);
				}
				leftTitleView.setOnClickListener(this);
				leftTitleView.setVisibility(View.VISIBLE);
			} else {
				leftTitleView.setOnClickListener(null);
				leftTitleView.setVisibility(View.INVISIBLE);
			}
			if (rightImageId > 0 || !"".equals(rightTitle)) {
				if (!"".equals(rightTitle)) {
					rightTitleView.setText(rightTitle);
				}
				if (rightImageId > 0) {
					rightTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImageId, 0);
				}
				rightTitleView.setOnClickListener(this);
				rightTitleView.setVisibility(View.VISIBLE);
			} else {
				rightTitleView.setOnClickListener(null);
				rightTitleView.setVisibility(View.INVISIBLE);
			}
		}
		setTitle(title);
	}

	public abstract void initContent();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Clearing the flag and rebinding after each setContentView keeps the view fields pointing
		// into whichever layout was set last.
		loadDefautLayout = false;
		bindViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		loadDefautLayout = false;
		bindViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		loadDefautLayout = false;
		bindViews();
	}

	public Object getMsg() {
		return msg;
	}

	/**
	 * requestCode is not stored; only msg is kept, for getMsg.
	 */
	public void setMsg(Object msg, int requestCode) {
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		// The title buttons reach this listener only after setTitleBar or setTitleBarWithText has
		// wired them; every other clicked view is passed to the subclass.
		switch (v.getId()) {
		case R.id.btn_top_negative:
			onLeftTitleClick(leftTitleView);
			AppLog.fastDebug("左面的按钮");
			break;
		case R.id.btn_top_positive:
			onRightTitleClick(rightTitleView);
			AppLog.fastDebug("右面的按钮");
			break;
		default:
			setListenerAction(v);
			break;
		}
	}

	/**
	 * 
	 * 功能描述：setListenerAction，子类同学们注册的监听事件请放置这个方法里面
	 * 
	 */
	public abstract void setListenerAction(View v);

	/**
	 * By default the left title button closes this screen.
	 */
	protected void onLeftTitleClick(TextView v) {
		finish();
	}

	/**
	 * By default the right title button opens HomeGroupActivity and closes this screen.
	 */
	public void onRightTitleClick(TextView v) {
		Intent intent = new Intent(this, HomeGroupActivity.class);
		startActivity(intent);
		finish();
	}

	public void jumpToActivity(Class<? extends Activity> cls, int addflag) {
		// Reuses this activity's own launch intent, so its extras carry over to cls. A positive
		// addflag replaces the intent's flags rather than adding to them.
		Intent intent = this.getIntent();
		intent.setClass(this, cls);
		if (addflag > 0) {
			intent.setFlags(addflag);
		}
		this.startActivity(intent);
	}

	public String getFormattedString(int resId, String... args) {
		// The args fill the resource string's format specifiers; for example, a resource "%s of
		// %s" with args "1" and "2" gives "1 of 2".
		return String.format(this.getString(resId), args);
	}

	@Override
	protected void onDestroy() {
		AppLog.fastDebug(getClass().getName() + ".onDestroy()");
		super.onDestroy();
		// Removing the activity on destroy stops activityStack from keeping finished screens.
		activityStack.remove(this);
	}

	public void dismiss(View v) {
		// Only a MyView pops the fragment back stack and hides the keyboard; any other view is
		// ignored.
		if (v instanceof MyView) {
			getSupportFragmentManager().popBackStack();

			hideKeyboard(v.getWindowToken());
		}
	}

	public void hideKeyboard(IBinder token) {
		// A view that is not attached to a window has a null token, and nothing is done in that
		// case.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService("input_method");

			im.hideSoftInputFromWindow(token, 2);
		}
	}

	public String nullToEmpty(String string) {
		// Returns "" for both null and empty input, and the string unchanged otherwise.
		return StringUtils.isNullOrEmpty(string) ? "" : string;
	}

	/**
	 * Shows the screen's own content again, once the login fragment over it is done.
	 */
	public void showContent() {
		findViewById(android.R.id.content).setVisibility(View.VISIBLE);
	}

	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		startActivity(intent);
	}
	/**
	 * 显示登陆布局
	 */
	public void showLoginFragment() {
		// No login fragment is added while CoachGlobals.isRefreshing is true.
		if (!CoachGlobals.isRefreshing) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			int enterAnim = 0;
			int exitAnim = 2130968582;
			// 设置转场动画
			ft.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
			// Adding to the back stack lets Back, or dismiss on a MyView, remove the login
			// fragment again.
			ft.addToBackStack(null);
			ft.add(R.id.rlUserLayout, new LoginFragment());
			ft.commit();
		}
	}
	/** 退出登陆，清空保存的用户信息 */
	public void logout() {
		// Resets the refresh flag, lastUpdateTime and ratio, then hands a newly built VipUser to
		// the user store's a method.
		CoachGlobals.isRefreshing = false;
		VipUser user = new VipUser();
		CoachGlobals.lastUpdateTime = 0L;
		CoachGlobals.ratio = 0;
		MyApplication.initUserStore().a(user);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause. Subclasses that override either method must call super
		// to keep the pair.
		com.b.a.b.b(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);

	}
}
