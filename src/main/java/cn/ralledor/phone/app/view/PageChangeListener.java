/*
 * Keeps PageScrollView's currentPage and indicator dots in step with the ViewPager. On each
 * selection it resets the old dot, highlights the new one and remembers the index.
 */
package cn.ralledor.phone.app.view;

import android.support.v4.view.ViewPager;
import cn.ralledor.phone.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PageScrollView scrollView;
	/**
	 * Index of the dot shown as focused; starts at 0, so page 0's dot is cleared on the first
	 * selection.
	 */
	private int selectedIndex;
	
	PageChangeListener(PageScrollView scrollView) {
		this.scrollView = scrollView;
		selectedIndex = 0;
	}

	public void onPageSelected(int position) {
		scrollView.currentPage = position;
		scrollView.dots.get(selectedIndex).setBackgroundResource(R.drawable.dot_normal);
		scrollView.dots.get(position).setBackgroundResource(R.drawable.dot_focused);
		selectedIndex = position;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
