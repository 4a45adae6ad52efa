/*
 * Moves ScrollDotView's ViewPager to currentIndex whenever ScrollDotAutoScrollTask posts a
 * message; the message itself carries nothing used here.
 */
package cn.ralledor.phone.app.view;

import android.os.Handler;
import android.os.Message;

 class ScrollDotHandler extends Handler {

	final ScrollDotView scrollDotView;
	
	ScrollDotHandler(ScrollDotView scrollDotView) {
		this.scrollDotView = scrollDotView;
	}
	@Override
	public void handleMessage(Message msg) {
		scrollDotView.viewPager.setCurrentItem(scrollDotView.currentIndex);
	}
	
}
