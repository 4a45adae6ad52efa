/*
 * Timer step for PageScrollView: moves currentPage forward by one, wrapping around, then posts a
 * message so the handler moves the pager.
 */
package cn.ralledor.phone.app.view;

class AutoScrollTask implements Runnable {

	final PageScrollView scrollView;
	
	AutoScrollTask(PageScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	public void run() {
		synchronized (scrollView.viewPager) {
			// Wraps to 0 after the last image, e.g. with 3 images page 2 becomes 0.
			scrollView.currentPage = (scrollView.currentPage + 1) % scrollView.imageViews.size();
			scrollView.handler.obtainMessage().sendToTarget();
		}
	}
}
