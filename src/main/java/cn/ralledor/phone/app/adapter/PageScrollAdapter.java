/*
 * Reuses GuideAdapter's attach and detach, and on each attach stores the page's position as a
 * boxed Integer tag, refreshed every time the page comes back.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PageScrollView 的轮播图适配器：页面就是传入的图片 View，每页的 tag 为其位置，点击由图片上已有的监听处理
 */
public class PageScrollAdapter extends GuideAdapter {

	public PageScrollAdapter(List<View> views, Context context) {
		super(views);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) super.instantiateItem(container, position);
		// 点击监听按 tag 取第几个活动
		view.setTag(position);
		return view;
	}
}
