/*
 * Runnable that calls performClick, so a tap can be posted.
 */
package cn.ralledor.phone.app.view;

class PerformClickTask implements Runnable {
	final UISwitchButton button;

	PerformClickTask(final UISwitchButton button) {
		this.button = button;
	}

	public void run() {
		button.performClick();
	}
}
