/*
 * Recycler for WheelView: recycleItems moves children outside the wanted range from the layout
 * into two caches, and getCachedView hands cached views back out, oldest first.
 */
package com.talrinor.wepay.widget.picker;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * WheelView 条目视图的缓存：移出可见范围的条目视图留待复用，数据条目与空白条目分开存放。
 */
final class ItemsRecycler {
	final WheelView wheel;
	/** 数据条目视图 */
	List<View> items;
	/** 空白条目视图 */
	List<View> emptyItems;

	ItemsRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * 把 layout 中不在 range 内的条目视图移出并缓存，返回移出后第一个条目的下标。
	 */
	int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		// i advances only when a child stays, because removing child i shifts the next child into
		// slot i, while index tracks the item each child stands for. For example, with children
		// for items 3, 4 and 5 and a range of 4 to 5, item 3 is removed and firstItem becomes 4.
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) {
					// the first item is removed
					firstItem++;
				}
			} else {
				i++;
			}
			index++;
		}
		return firstItem;
	}

	private void recycleView(View view, int index) {
		int count = wheel.adapter != null ? wheel.adapter.getItemsCount() : 0;
		// In a cyclic wheel every index maps to data, so even an out-of-range view is cached as a
		// data view.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			emptyItems = addView(view, emptyItems);
		} else {
			items = addView(view, items);
		}
	}

	/**
	 * Each cache list is created on first use, so both stay null until a view of that kind is
	 * recycled.
	 */
	private static List<View> addView(View view, List<View> cache) {
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * 取出一个缓存的视图，没有时为 null
	 */
	static View getCachedView(List<View> cache) {
		if (cache != null && cache.size() > 0) {
			return cache.remove(0);
		}
		return null;
	}
}
