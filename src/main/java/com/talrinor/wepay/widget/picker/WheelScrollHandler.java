/*
 * Turns scroller events into WheelView state. Drag deltas build up in scrollOffset, and each whole
 * item crossed moves currentItem. Start and finish events set or clear the scrolling flag, finish
 * clears the offset, and justify hands any leftover offset to a fling.
 */
package com.talrinor.wepay.widget.picker;

final class WheelScrollHandler implements ScrollListener {

	final WheelView wheel;

	WheelScrollHandler(WheelView wheelview) {
		wheel = wheelview;
	}

	@Override
	public final void onScroll(int i) {
		wheel.scrollOffset += i;

		int itemHeight = wheel.getItemHeight();
		// Positive offsets move toward earlier items. With itemHeight 48 and scrollOffset 100,
		// dyDistance is 2 and the remainder 4 is under half an item, so it is dropped; a remainder
		// of 30 would step one item further.
		int dyDistance = wheel.scrollOffset / itemHeight;
		int pixelThisItem = wheel.currentItem - dyDistance;
		int count = wheel.adapter.getItemsCount();

		int scrollOffset = wheel.scrollOffset % itemHeight;
		if (Math.abs(scrollOffset) <= itemHeight / 2) {
			scrollOffset = 0;
		}

		if (wheel.cyclic && count > 0) {
			if (scrollOffset > 0) {
				pixelThisItem--;
				dyDistance++;
			} else if (scrollOffset < 0) {
				pixelThisItem++;
				dyDistance--;
			}
			// Apply this scrolling to the current position
			while (pixelThisItem < 0) {
				pixelThisItem += count;
			}
			pixelThisItem %= count;
		} else {
			// Without cycling, the target is clamped to the first or last item, and dyDistance
			// becomes the number of steps actually available.
			if (pixelThisItem < 0) {
				dyDistance = wheel.currentItem;
				pixelThisItem = 0;
			} else if (pixelThisItem >= count) {
				dyDistance = wheel.currentItem - count + 1;
				pixelThisItem = count - 1;
			} else if (pixelThisItem > 0 && scrollOffset > 0) {
				pixelThisItem--;
				dyDistance++;
			} else if (pixelThisItem < count - 1 && scrollOffset < 0) {
				pixelThisItem++;
				dyDistance--;
			}
		}

		// setCurrentItem(index, false) zeroes scrollOffset, so the offset is saved here and then
		// reduced by the whole items consumed; 100 - 2*48 leaves 4 px.
		int oldOffset = wheel.scrollOffset;
		if (pixelThisItem != wheel.currentItem) {
			wheel.setCurrentItem(pixelThisItem, false);
		} else {
			wheel.invalidate();
		}

		// update offset
		wheel.scrollOffset = oldOffset - dyDistance
				* itemHeight;
		if (wheel.scrollOffset > wheel.getHeight()) {
			wheel.scrollOffset = wheel.scrollOffset % wheel.getHeight()
					+ wheel.getHeight();
		}
		int height = wheel.getHeight();
		// Offsets beyond one view height in either direction are clamped to plus or minus the
		// height, and the running scroll is stopped.
		if (wheel.scrollOffset > height) {
			wheel.scrollOffset = height;
			wheel.scroller.stopScrolling();
		} else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scroller.stopScrolling();
		}
	}

	@Override
	public final void onScrollFinished() {
		if (wheel.scrolling) {
			wheel.notifyScrollingFinished();
			wheel.scrolling = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public final void onJustify() {
		if (Math.abs(wheel.scrollOffset) > 1) {
			wheel.scroller.fling(wheel.scrollOffset);
		}
	}

	@Override
	public final void onScrollStarted() {
		wheel.scrolling = true;
		wheel.notifyScrollingStarted();
	}
}
