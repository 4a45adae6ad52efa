/*
 * Handler that drives the wheel's Scroller one step per message; it shares scrollOffset, flinging
 * and the listener with its WheelScroller, and the no-argument Handler constructor binds it to the
 * looper of the building thread.
 */
package com.talrinor.wepay.widget.picker;

import android.os.Handler;
import android.os.Message;

/**
 * 推进 WheelScroller 的惯性滚动：每条消息把滚动器走过的距离交给监听器，滚动未完就再发一条；
 * 滚动（消息0）结束后对齐条目，对齐（消息1）结束后通知滚动完成。
 */
final class ScrollMessageHandler extends Handler {
	final WheelScroller owner;

	ScrollMessageHandler(WheelScroller scroller) {
		this.owner = scroller;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.scroller.computeScrollOffset();
		int currY = owner.scroller.getCurrY();
		// delta is the old position minus the new one: moving from 100 to 60 gives the listener
		// 40.
		int delta = owner.scrollOffset - currY;
		owner.scrollOffset = currY;
		if (delta != 0) {
			owner.listener.onScroll(delta);
		}

		// the scroller may stop a pixel short of its final position
		if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
			owner.scroller.forceFinished(true);
		}
		if (!owner.scroller.isFinished()) {
			// Sends the same kind of message again, so a scroll pass and an alignment pass each
			// loop until they finish.
			sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			owner.justify();
		} else if (owner.flinging) {
			owner.listener.onScrollFinished();
			owner.flinging = false;
		}
	}
}
