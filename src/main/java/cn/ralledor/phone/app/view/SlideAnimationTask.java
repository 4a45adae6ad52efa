/*
 * Runs one animation frame each call and queues the next until stopped.
 */
package cn.ralledor.phone.app.view;

final class SlideAnimationTask implements Runnable {
	final UISwitchButton button;

	SlideAnimationTask(final UISwitchButton button) {
		this.button = button;
	}

	public void run() {
		// Checked first, so once stepAnimation clears the flag, no further frame is queued.
		if (button.animating) {
			button.stepAnimation();
			button.postFrame(this);
		}
	}
}
