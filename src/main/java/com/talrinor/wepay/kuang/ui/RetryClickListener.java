package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Opens the bound-card chooser from the owning ConfirmFragment.
 */
final class RetryClickListener
	implements View.OnClickListener
{
	final ConfirmFragment owner;

	RetryClickListener(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	public final void onClick(View v)
	{
		ConfirmFragment.startChooseBankCard(owner);
	}
}
