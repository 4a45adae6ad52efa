/*
 * Attached to ConfirmFragment, it branches on the processCode held in the shared flow state. A
 * code that matches neither check is ignored.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;

/**
 * Switches the check: pay-password confirm asks the server for SMS; SMS confirm moves on to password.
 */
final class ConfirmClickListener
	implements View.OnClickListener
{
	final ConfirmFragment owner;

	ConfirmClickListener(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	public final void onClick(View v)
	{
		if(ProcessCodeUtil.isPayPwdConfirm(owner.flowState.processResult.processResDto.processCode))
		{
			ConfirmFragment.switchCheckCode(owner);
		} else
		if(ProcessCodeUtil.isSmsConfirm(owner.flowState.processResult.processResDto.processCode))
		{
			// The code is rewritten in the shared state before the refresh and before a new
			// ConfirmFragment starts, so both see the pay-password code.
			owner.flowState.processResult.processResDto.processCode = "payPwdPayConfirm";
			owner.refreshByProcessCode();
			owner.activity.startRotateFragment(true, new ConfirmFragment());
		}
	}
}
