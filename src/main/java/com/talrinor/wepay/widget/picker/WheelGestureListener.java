/*
 * On a fling, starts a vertical fling on the owner's scroller and posts message 0 to the owner.
 * Scroll events are reported as handled but do nothing here.
 */
package com.talrinor.wepay.widget.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 把手指的快速滑动交给 WheelScroller 做惯性滚动；拖动本身由 WheelView 处理。
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelScroller owner;

	WheelGestureListener(WheelScroller scroller) {
		this.owner = scroller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// dragging is handled by WheelView.onTouchEvent
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		owner.scrollOffset = 0;
		// Starts at 0 with the vertical speed negated, so a downward swipe moves the scroller
		// toward negative Y. The int bounds let the fling run almost without limit.
		owner.scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
		owner.sendMessage(0);
		return true;
	}
}
