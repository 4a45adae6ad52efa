/*
 * Handles the reply to paying with a newly chosen bound card, reaching ConfirmFragment through the
 * listener's owner. onStart cancels the call when there is no network, and onFinish hides the
 * progress indicator. On a skip or a failure, the highlight returns to flowState.cardIndex, the
 * card committed earlier. A reply asking for pay-password or SMS confirmation commits the new
 * index and resets the flow for confirmation, while a sign-fail code shows SignFailFragment.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.widget.CPToast;

final class BankCardSignHandler extends ResultHandler<BindCardResponse>
{
	private final BankCardSelectFragment callback;
	/**
	 * Position in userBindBankCardResDtoList of the card being tried. It is copied into
	 * flowState.cardIndex only after a confirm-type reply.
	 */
	private final int index;
	final BankCardSelectListener owner;

	BankCardSignHandler(BankCardSelectListener bankcardselectlistener, BankCardSelectFragment bankcardselectfragment, int i)
	{
		owner = bankcardselectlistener;
		callback = bankcardselectfragment;
		index = i;
	}

	@Override
	protected final void onFailure(int statusCode, String message)
	{
		super.onFailure(statusCode, message);
		CPToast.createNearView(message, owner.owner.getView()).show();
		callback.selectCard(owner.owner.flowState.cardIndex);
	}

	protected final void onFinish()
	{
		owner.owner.activity.dismissProgress();
	}

	protected final boolean onStart()
	{
		// Returning false stops the request, so the highlight is reverted here, as it would be on
		// failure.
		if(!owner.owner.activity.checkNetWork())
		{
			owner.owner.activity.dismissProgress();
			callback.selectCard(owner.owner.flowState.cardIndex);
			return false;
		} else
		{
			owner.owner.activity.showNetProgress(null, owner.owner.getView());
			return true;
		}
	}

	@Override
	protected final void onSuccess(BindCardResponse object, String message)
	{
		// A null response, a null process DTO, or a code that is neither confirm nor sign-fail
		// leaves state and selection unchanged.
		if(object != null && object.processResDto != null)
		{
			if(ProcessCodeUtil.isPayPwdConfirm(object.processResDto.processCode) || ProcessCodeUtil.isSmsConfirm(object.processResDto.processCode))
			{
				// The response is merged into the process result before the flow fields are reset
				// for the confirmation step.
				owner.owner.flowState.processResult.update(object, true);
				owner.owner.flowState.flowType = "signByBindBankCard";
				owner.owner.flowState.cardIndex = index;
				owner.owner.flowState.signInfo = new CardVerifyInput();
				owner.owner.flowState.needConfirm = true;
				owner.owner.flowState.bindInfo = null;
				owner.owner.activity.backRotateFragment(false);
			} else
			if(ProcessCodeUtil.isSignFail(object.processResDto.processCode))
			{
				callback.selectCard(owner.owner.flowState.cardIndex);
				owner.owner.flowState.processResult.processResDto.signFailMessage = object.processResDto.signFailMessage;
				owner.owner.activity.startFadeInOutFragment(new SignFailFragment());
			}
		}
	}
}
