/*
 * Next button handler for the first pay password entry: a valid code is saved in flow.extra and
 * SetPayPwdFragment opens to confirm it, while an invalid code is cleared and the field refocused
 * for another try.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.util.InputFocusHelper;

final class SetPayPwdNextListener implements View.OnClickListener {
	final SetPayPwdInputFragment owner;
	SetPayPwdNextListener(SetPayPwdInputFragment setPayPwdInputFragment) {
		super();
		this.owner = setPayPwdInputFragment;
	}

	@Override
	public final void onClick(View view) {
		String payCode = this.owner.payPwdCheckCode.getPayCode();
		if (CheckCodeValidator.isValidPayCode(this.owner.payPwdCheckCode.getPayCode())) {

			this.owner.flow.extra = payCode;
			this.owner.activity.startFragment(new SetPayPwdFragment());
		} else {
			this.owner.payPwdCheckCode.getPayCodeEdit().clearCode();
			InputFocusHelper.requestFocus(this.owner.payPwdCheckCode.getPayCodeEdit());
		}
	}
}
