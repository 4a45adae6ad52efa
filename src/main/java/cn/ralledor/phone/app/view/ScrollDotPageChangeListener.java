/*
 * Syncs ScrollDotView with the ViewPager. Each selection is stored as currentIndex, so auto scroll
 * continues from there, and the focused dot moves from the last selected page to the new one.
 */
package cn.ralledor.phone.app.view;

import android.support.v4.view.ViewPager;
import cn.ralledor.phone.R;

class ScrollDotPageChangeListener implements ViewPager.OnPageChangeListener {
	final ScrollDotView scrollDotView;
	/**
	 * Last highlighted dot; begins at 0, so the first selection clears page 0's dot.
	 */
	private int selectedIndex;
	
	ScrollDotPageChangeListener(ScrollDotView scrollDotView) {
		this.scrollDotView = scrollDotView;
		selectedIndex = 0;
	}

	public void onPageSelected(int position) {
		scrollDotView.currentIndex = position;
		scrollDotView.dots.get(selectedIndex).setBackgroundResource(R.drawable.dot_normal);
		scrollDotView.dots.get(position).setBackgroundResource(R.drawable.dot_focused);
		selectedIndex = position;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
