/*
 * Passes adapter notifications on to WheelView.rebuildItems: false when the data has changed and
 * true when the data set becomes invalid.
 */
package com.talrinor.wepay.widget.picker;

import android.database.DataSetObserver;

/**
 * 适配器数据变化时重建 WheelView 的条目：数据变化时复用现有视图，数据失效时全部重建。
 */
final class WheelDataObserver extends DataSetObserver {
	final WheelView wheel;

	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.rebuildItems(false);
	}

	@Override
	public void onInvalidated() {
		wheel.rebuildItems(true);
	}
}
