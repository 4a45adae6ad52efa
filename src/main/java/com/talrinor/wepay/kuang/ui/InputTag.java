/*
 * Holds the title view and message id stored as an input's tag.
 */
package com.talrinor.wepay.kuang.ui;

import android.widget.TextView;

final class InputTag {
	TextView titleView;
	int titleResId;

	InputTag(CardInfoFragment fragment) {
		super();
	}
}
