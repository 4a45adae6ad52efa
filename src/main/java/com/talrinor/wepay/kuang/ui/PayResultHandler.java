/*
 * Handles the final payment reply for ConfirmFragment. onStart disables the action-bar button and
 * shows progress, and onFinish re-enables the button and hides progress. A success or fail result
 * is stored as tradeResult and ResultFragment is shown. A verification failure instead puts the
 * server message on the field at fault, checked in the order birthday, pay password, SMS code, or
 * as a general message on the birthday field.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.PayResponse;
import com.talrinor.wepay.widget.CPToast;

final class PayResultHandler extends ResultHandler<PayResponse>
{
	final ConfirmFragment owner;

	PayResultHandler(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	protected final void onFailure(int statusCode, String message)
	{
		// A failure shows the button and a toast, and the button is re-enabled afterwards in
		// onFinish.
		owner.actionBar.showOperateButton();
		CPToast.createNearView(message, owner.getView()).show();
	}

	protected final void onFinish()
	{
		owner.actionBar.setOperateEnabled(true);
		owner.activity.dismissProgress();
	}

	protected final boolean onStart()
	{
		if(!owner.activity.checkNetWork())
		{
			// With no network the request is skipped before the button is disabled, so the button
			// keeps its state.
			owner.activity.dismissProgress();
			return false;
		}
		owner.actionBar.setOperateEnabled(false);
		owner.activity.showNetProgress(null, owner.getView());
		return true;
	}

	@Override
	protected final void onSuccess(PayResponse pr, String message)
	{
		if(owner.isAdded() && pr != null && pr.processResDto != null)
		{
			owner.activity.dismissProgress();
			// The whole PayResponse is kept as selectedCard. WePayActivity.onBackPressed reads its
			// processCode while ResultFragment is shown.
			owner.flowState.selectedCard = pr;
			if(owner.flowState.selectedCard.isPaySuccess())
			{
				owner.flowState.tradeResult = owner.flowState.selectedCard.getTradeRestultInfo();
				owner.activity.startFragment(new ResultFragment());
			} else
			if(owner.flowState.selectedCard.isPayFail())
			{
				owner.flowState.tradeResult = owner.flowState.selectedCard.getTradeRestultInfo();
				owner.activity.startFragment(new ResultFragment());
			} else
			if(owner.flowState.selectedCard.isPayVerifyFail())
				if(owner.flowState.selectedCard.isBirthdayError())
				{
					owner.birthdayInput.setErrorTip(owner.flowState.selectedCard.processResDto.payResultMessage);
					owner.birthdayInput.requestFocus();
				} else
				if(owner.flowState.selectedCard.isPayPwdError())
				{
					owner.payPwdCheckCode.getPayCodeEdit().setErrorTip(owner.flowState.selectedCard.processResDto.payResultMessage);
					owner.payPwdCheckCode.getPayCodeEdit().requestFocus();
				} else
				if(owner.flowState.selectedCard.isSMSError())
				{
					owner.smsCheckCode.getCheckCodeEdit().setErrorTip(owner.flowState.selectedCard.processResDto.payResultMessage);
					owner.smsCheckCode.getCheckCodeEdit().requestFocus();
				} else
				{
					// For a general verification error, the error tips on visible code fields are
					// cleared with null, and the message goes to the birthday input.
					owner.birthdayInput.requestFocus();
					if(owner.smsCheckCode.getVisibility() == View.VISIBLE)
						owner.smsCheckCode.getCheckCodeEdit().setErrorTip((String) null);
					if(owner.payPwdCheckCode.getVisibility() == View.VISIBLE)
						owner.payPwdCheckCode.getPayCodeEdit().setErrorTip((String) null);
					owner.birthdayInput.showMessage(owner.flowState.selectedCard.processResDto.payResultMessage);
				}
		}
	}
}
