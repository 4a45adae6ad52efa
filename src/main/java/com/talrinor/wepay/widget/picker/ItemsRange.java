/*
 * Fixed range of wheel item indexes running from first to getLast, both included.
 */
package com.talrinor.wepay.widget.picker;

/**
 * WheelView 中连续的一段条目：从 first 开始的 count 个；无参构造的范围为空。
 */
final class ItemsRange {
	final int first;
	final int count;

	ItemsRange() {
		this(0, 0);
	}

	ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	/** 最后一个条目的下标 */
	int getLast() {
		// With a count of 0 the last index is first - 1, so contains is false for every index.
		return first + count - 1;
	}

	boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}
