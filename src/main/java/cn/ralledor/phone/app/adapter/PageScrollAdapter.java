package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PageScrollView 的轮播图适配器：页面就是传入的图片 View，每页的 tag 为其位置，点击由图片上已有的监听处理
 */
public class PageScrollAdapter extends PagerAdapter {

	private List<View> views;
	Context context;

	public PageScrollAdapter(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// 点击监听按 tag 取第几个活动
		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
