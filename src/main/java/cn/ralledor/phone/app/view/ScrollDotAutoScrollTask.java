/*
 * Same timer step as AutoScrollTask, but for ScrollDotView: moves currentIndex forward by one,
 * wrapping to 0 after the last image, then posts to its handler.
 */
package cn.ralledor.phone.app.view;

class ScrollDotAutoScrollTask implements Runnable {

	final ScrollDotView scrollDotView;
	
	ScrollDotAutoScrollTask(ScrollDotView scrollDotView) {
		this.scrollDotView = scrollDotView;
	}
	
	public void run() {
		synchronized (scrollDotView.viewPager) {
			scrollDotView.currentIndex = (scrollDotView.currentIndex + 1) % scrollDotView.imageViews.size();
			scrollDotView.handler.obtainMessage().sendToTarget();
		}
	}
}
