package com.talrinor.wepay.widget.picker;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.widget.Scroller;

/**
 * Turns touches and flings into ScrollListener calls, paced by messages posted on the handler.
 */
public final class WheelScroller {

	/** Scrolling listener */
	ScrollListener listener;
	/** Context */
	Context context;
	/** Scrolling handler */
	Handler handler = new ScrollMessageHandler(this);
	/** Message for scrolling */
	private final int MESSAGE_SCROLL = 0;
	/** Message for justifying */
	private final int MESSAGE_JUSTIFY = 1;
	/** gesture listener */
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
			this);

	/** gesture detector */
	GestureDetector gestureDetector;

	/** Current scrolling offset */
	int scrollOffset;

	/** Scroller */
	Scroller scroller;

	/** Last scrolling y coordinate */
	float lastTouchY;

	/** Is scrolling performed */
	boolean flinging;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param listener
	 *            the scrolling listener
	 */
	public WheelScroller(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Stops scrolling
	 */
	public final void stopScrolling() {
		scroller.forceFinished(true);
	}

	/**
	 * Scrolls by the given distance over 400 ms and starts sending scroll
	 * messages.
	 * 
	 * @param distance
	 *            the offset
	 */
	public final void fling(int distance) {
		// Example: fling(96) scrolls 96 px, two 48 px rows, over 400 ms, starting again from
		// offset 0.
		scroller.forceFinished(true);
		scrollOffset = 0;
		scroller.startScroll(0, 0, 0, distance, 400);
		sendMessage(MESSAGE_SCROLL);
		beginScroll();
	}

	final void removeMessages() {
		handler.removeMessages(MESSAGE_SCROLL);
		handler.removeMessages(MESSAGE_JUSTIFY);
	}

	final void sendMessage(int msg) {
		// At most one message is pending, because sending first clears both the scroll and the
		// justify kinds.
		removeMessages();
		handler.sendEmptyMessage(msg);
	}

	final void justify() {
		// The listener decides whether to fling back to a row, and the justify message follows.
		listener.onJustify();
		sendMessage(MESSAGE_JUSTIFY);
	}

	final void beginScroll() {
		// Ensures onScrollStarted fires once while flinging stays true.
		if (!flinging) {
			flinging = true;

			listener.onScrollStarted();
		}
	}

}
