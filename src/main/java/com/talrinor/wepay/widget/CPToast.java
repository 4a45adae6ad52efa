/*
 * Builds toasts from a custom layout, either centered on screen or placed near an anchor view, and
 * drops any toast whose text is empty. Both factories inflate the same layout, put the text in its
 * tip view, and choose a long duration for text longer than 20 characters. createNearView falls
 * back to create when it gets no anchor. The constructor stores the text so that show() can check
 * it later.
 */
package com.talrinor.wepay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinor.maframe.are.RunningEnvironment;
import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.util.DimenUtil;

public final class CPToast extends Toast{
    /**
     * Set once in the constructor and read only by show(), which uses it to refuse empty text.
     */
    private CharSequence text = null;

	private CPToast(Context context, CharSequence  s) {
		super(context);
		this.text = s;
	}
	
	
	public static CPToast create(CharSequence s) {
		CPToast toast = new CPToast(AppConfig.sAppContext, s);

		LayoutInflater layoutInflater = (LayoutInflater) RunningEnvironment.sAppContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.wepay_cp_toast,null);
		TextView txtView = (TextView)view.findViewById(R.id.txt_tip);
		txtView.setText(s);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Text of 21 or more characters gets LENGTH_LONG; text of 20 or fewer characters, or null
		// text, gets LENGTH_SHORT.
		if (s != null && s.length() > 20) {
			toast.setDuration(Toast.LENGTH_LONG);
		}
		else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		return toast;
	}

	/**
	 * 靠近锚点view，在上方显示
	 */
	public static CPToast createNearView(CharSequence str, View anchor) {
		if (anchor != null) {
			int[] photoSite = new int[2];
			anchor.getLocationInWindow(photoSite);
			// photoSite[1] is the anchor's top edge in window coordinates.
			int anchorBottom = photoSite[1];
			
			CPToast toast = new CPToast(AppConfig.sAppContext, str);
			
			// The offset from the top of the screen is the anchor's vertical center minus 20dp.
			// For example, with a top of 300px, a height of 100px and 20dp equal to 40px at
			// density 2, the offset is 300+50-40 = 310px.
			int offsetY = anchorBottom
					+ (anchor.getHeight() / 2)
					- DimenUtil.dipToPx(AppConfig.sAppContext, 20.0F);
			
			LayoutInflater layoutInflater = (LayoutInflater) RunningEnvironment.sAppContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = layoutInflater.inflate(R.layout.wepay_cp_toast,null);
			
			TextView txtView = (TextView)view.findViewById(R.id.txt_tip);
			txtView.setText(str);
			
			toast.setView(view);
			
			toast.setGravity(Gravity.TOP, 0, offsetY);
			
			if (str != null && str.length() > 20) {
				toast.setDuration(Toast.LENGTH_LONG);
			}
			else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			return toast;
		}
		else {
			return create(str);
		}
	}
	
	@Override
	public void show() {
		// TextUtils.isEmpty is true for both null and zero-length text, so such toasts are
		// silently never shown.
		if (!TextUtils.isEmpty(text)) {
			super.show();
		}
	}
}
