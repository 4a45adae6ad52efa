/*
 * Moves focus to a view and ignores a null view.
 */
package com.talrinor.wepay.util;

import android.view.View;

/**
 * 让输入域获得焦点（包括在触摸模式下），以便自定义键盘作用于它。
 */
public final class InputFocusHelper {

	private InputFocusHelper() {
	}

	public static void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			// Without this the view cannot take focus while the screen is in touch mode, and
			// requestFocus would fail.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}
}
