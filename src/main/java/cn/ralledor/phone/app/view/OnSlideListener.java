/*
 * Callback SlideView uses to report slide states: 1 started, 2 opened, 0 closed.
 */
package cn.ralledor.phone.app.view;

import android.view.View;

public interface OnSlideListener {
	
	/**
	 * 
	 * @param slideView
	 * @param status
	 */
	public void onSlideStateChanged(View slideView, int status);
}
