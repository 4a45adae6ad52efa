/*
 * Deferred call that sets the stored checked state on a UISwitchButton when run.
 */
package cn.ralledor.phone.app.view;

class SwitchCheckRunnable implements Runnable {
	final UISwitchButton button;
	private final boolean checked;
	
	SwitchCheckRunnable(UISwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}
	public void run() {
		button.setChecked(checked);
	}
}
