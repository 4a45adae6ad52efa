/*
 * Touch listener that BaseWepayActivity puts on its dialog mask view.
 */
package com.talrinor.wepay.ui.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchBlocker implements View.OnTouchListener {
	final BaseWepayActivity owner;

	ActivityTouchBlocker(BaseWepayActivity wepayActivity) {
		this.owner = wepayActivity;
	}

	 @Override
     @SuppressLint("ClickableViewAccessibility")
     public final boolean onTouch(View v, MotionEvent event) {
         // Returning true consumes every event, so touches stop at the mask and never reach the
         // content below.
         return true;
     }

}
