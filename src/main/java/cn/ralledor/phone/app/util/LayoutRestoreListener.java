/*
 * When the animation ends, clears it from the view and lays the view out again at its current left
 * and top with the same width and height.
 */
package cn.ralledor.phone.app.util;

import android.view.View;
import android.view.animation.Animation;

class LayoutRestoreListener implements Animation.AnimationListener {
	
	LayoutRestoreListener(View view){
		this.view =view;
	}
	
	private final View view;
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the end event does any work; start and repeat are left empty.
		int left = view.getLeft();
		int top = view.getTop();
		int width = view.getWidth();
		int height = view.getHeight();
		view.clearAnimation();
		view.layout(left, top, left + width, top + height);
	}
}
