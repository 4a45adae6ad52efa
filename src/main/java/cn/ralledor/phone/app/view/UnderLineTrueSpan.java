/*
 * An underline span that also draws the text in the paint's link color.
 */
package cn.ralledor.phone.app.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class UnderLineTrueSpan extends UnderlineSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(true);
	}
}
