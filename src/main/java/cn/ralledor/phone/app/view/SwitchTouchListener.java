/*
 * Touch listener for SwitchButton that always returns false, so it never consumes events and the
 * button's normal touch handling proceeds.
 */
package cn.ralledor.phone.app.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
	final SwitchButton button;
	
	SwitchTouchListener(SwitchButton button) {
		this.button = button;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
