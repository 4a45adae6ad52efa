/*
 * Pages through the order fragments in the list passed in. The list is kept by reference, not
 * copied. The page count is its size, and page n returns element n.
 */
package cn.ralledor.phone.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class OrderPagerAdapter extends FragmentPagerAdapter {
	final HomePageBusOrderActivity activity;
	ArrayList<android.support.v4.app.Fragment> fragments;

	public OrderPagerAdapter(HomePageBusOrderActivity activity, FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}
}
