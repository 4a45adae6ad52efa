/*
 * Gives the bank-card title in NewMobileFragment the focused colour while bankCardInput has focus,
 * and the default colour otherwise. It is registered in onCreateView after bankCardTitle is bound.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;

final class BankCardTitleFocusListener
	implements View.OnFocusChangeListener
{
	final NewMobileFragment owner;

	BankCardTitleFocusListener(NewMobileFragment newmobilefragment)
	{
		owner = newmobilefragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus) {
			owner.bankCardTitle.setTextColor(owner.getResources().getColor(R.color.wepay_txt_title_focused));
			return;
		} else {
			owner.bankCardTitle.setTextColor(owner.getResources().getColor(R.color.wepay_txt_title_default));
			return;
		}
	}
}
