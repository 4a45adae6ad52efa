/*
 * Converts dip to pixels by scaling with the screen density and rounding: at density 1.5, 3 dip
 * gives 4.5 plus 0.5, cast to 5.
 */
package com.talrinor.wepay.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DimenUtil {

	private DimenUtil() {
	}

	/** dip 换算为像素（四舍五入） */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
