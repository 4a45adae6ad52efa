/*
 * Turns HTML-marked text into styled spannable text, and maps null to empty unstyled text instead
 * of passing it to Html.fromHtml.
 */
package com.talrinor.wepay.util;

import android.text.Html;
import android.text.SpannableString;

/**
 * 带样式的文字：字符串资源中的简单 HTML 标记（如 &lt;b&gt;、&lt;u&gt;、&lt;font color&gt;）转成样式。
 */
public final class StringFormatUtil {

	private StringFormatUtil() {
	}

	/** 按文字中的标记生成带样式的文字；null 得到空文字 */
	@SuppressWarnings("deprecation")
	public static SpannableString format(String text) {
		return new SpannableString(text == null ? "" : Html.fromHtml(text));
	}
}
