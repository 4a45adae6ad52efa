/*
 * Gives the mobile title in NewMobileFragment the focused colour while mobileInput has focus, and
 * the default colour otherwise. It is registered in onCreateView after mobileTitle is bound.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;

final class MobileTitleFocusListener
	implements View.OnFocusChangeListener
{
	final NewMobileFragment owner;

	MobileTitleFocusListener(NewMobileFragment newmobilefragment)
	{
		owner = newmobilefragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus) {
			owner.mobileTitle.setTextColor(owner.getResources().getColor(R.color.wepay_txt_title_focused));
			return;
		} else {
			owner.mobileTitle.setTextColor(owner.getResources().getColor(R.color.wepay_txt_title_default));
			return;
		}
	}
}
