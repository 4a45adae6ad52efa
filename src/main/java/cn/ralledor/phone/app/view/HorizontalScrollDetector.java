/*
 * Gesture listener for MScrollView that reports, for each scroll event, whether the move is more
 * vertical than horizontal.
 */
package cn.ralledor.phone.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势判断
 * 
 * 
 */
class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {

	final MScrollView scrollView;

	HorizontalScrollDetector(MScrollView scrollView) {
		this.scrollView = scrollView;
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Returns true only when the vertical distance is larger; equal sizes, e.g. 5 and -5,
		// return false.
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			return true;
		}
		return false;
	}


}
