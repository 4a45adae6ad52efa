/*
 * Moves PageScrollView's ViewPager to currentPage when AutoScrollTask posts a message; the message
 * content is ignored.
 */
package cn.ralledor.phone.app.view;

import android.os.Handler;
import android.os.Message;

 class PageScrollHandler extends Handler {

	final PageScrollView scrollView;
	
	PageScrollHandler(PageScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	public void handleMessage(Message msg) {
		scrollView.viewPager.setCurrentItem(scrollView.currentPage);
	}
	
}
