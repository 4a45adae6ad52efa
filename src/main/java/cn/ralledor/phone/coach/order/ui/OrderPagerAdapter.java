/*
 * Pages over a fixed list of Fragments for VipFindOrderActivity; the page count is the list size
 * and each position returns the fragment at that index.
 */
package cn.ralledor.phone.coach.order.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/*
 * Fragment分页适配器
 */
class OrderPagerAdapter extends FragmentPagerAdapter {
	final VipFindOrderActivity activity;
	ArrayList<Fragment> fragments; // 每个Fragment对应一个Page
	
	/**
	 * The raw list is kept as passed in, not copied, so it must hold only Fragment objects, and
	 * later changes to it show up in the pager.
	 */
	public OrderPagerAdapter(VipFindOrderActivity activity, FragmentManager fm, ArrayList fragments) {// 初始化数据
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
