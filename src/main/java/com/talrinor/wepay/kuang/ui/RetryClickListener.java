package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Forwards a retry click to the owning ConfirmFragment.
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
		ConfirmFragment.access$4000(owner);
	}
}
