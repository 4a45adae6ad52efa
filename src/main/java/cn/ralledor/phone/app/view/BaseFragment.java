/*
 * Base fragment that finds its layout and views by name. onCreateView inflates the layout named
 * after the lowercased simple class name, or shows an error TextView when none exists.
 * onActivityCreated then runs bindViews before the subclass's initData, so initData sees the bound
 * fields. bindViews sets each View-typed declared field to the view whose id matches the field
 * name.
 */
package cn.ralledor.phone.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public BaseActivity activity;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// A host that is not a BaseActivity makes this cast throw; onCreateView and bindViews get
		// resources through this field.
		this.activity = (BaseActivity) act;
	}

	protected abstract void initData();

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		v.setOnClickListener(this);
		super.onViewCreated(v, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String layoutName = getLayoutName();
		int resId = activity.getResources().getIdentifier(layoutName, "layout",
				activity.getPackageName());
		View view = null;
		if (resId == 0) {
			// 没有找到布局文件
			TextView err = new TextView(activity);
			err.setText("没有找到布局文件" + layoutName
					+ ".xml，请复写当前Fragment的onCreateView方法，为当前Fragment指定一个视图");
			view = err;
		} else {
			view = inflater.inflate(resId, null);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		initData();
	}

	protected String getLayoutName() {
		// Example: a subclass cn.ralledor.phone.app.ui.NewsFragment gives newsfragment, so it
		// loads layout/newsfragment.xml.
		String cname = getClass().getName();
		String[] arr = cname.split("\\.");
		String fname = arr[arr.length - 1].toLowerCase(Locale.getDefault());
		return fname;
	}

	/**
	 * 绑定视图，如果字段添加了注解的话，还需要设置onClick事件监听器
	 * 
	 */
	protected void bindViews() {
		View rootView = getView();
		try {
			// 获取当前类声明了的字段
			Field[] fs = this.getClass().getDeclaredFields();
			for (Field f : fs) {
				try {
					if (View.class.isAssignableFrom(f.getType())) {
						// f的类型是View或者View的子类
						f.setAccessible(true);
						String resIdName = f.getName();
						int resId = activity.getResources().getIdentifier(
								resIdName, "id", activity.getPackageName());
						// The field name must match a view id, e.g. a field btn_ok gets
						// R.id.btn_ok.
						f.set(this, rootView.findViewById(resId));
						View tmp = (View) f.get(this);
						if (tmp == null) {
							// Caught per field below, so one missing view is logged and the
							// remaining fields are still bound.
							throw new Exception("Field:" + f.getName()
									+ "布局文件中找不到与之ID匹配的");
						}
						// 如果添加了注解，则自动为它添加上OnClick事件监听器
						if (f.isAnnotationPresent(com.ta.a.b.class)) {
							tmp.setOnClickListener(this);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public void replaceFragment(Fragment f, boolean addToBackStack,
			int enterAnim, int exitAnim) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Pop animations reuse the same pair when this change is undone with Back.
		ft.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
		ft.replace(getId(), f);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	/**
	 * 获取string资源
	 * 
	 * @param resId
	 * @param arguments
	 * @return
	 */
	protected String getFormattedString(int resId, String... arguments) {
		String str = getString(resId);
		// Example: "%1$s of %2$s" with "3" and "10" gives "3 of 10".
		return String.format(str, arguments);
	}
}
