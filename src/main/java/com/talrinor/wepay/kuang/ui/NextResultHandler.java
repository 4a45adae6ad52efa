/*
 * Handles the reply to a request made from SmsClickListener, reaching the confirm fragment through
 * the listener's owner. onStart cancels the call when there is no network, onFinish hides the
 * progress indicator, and a failure shows the server message as a toast. A confirm-type code
 * refreshes the process result, resets the sign input and starts the SMS countdown. A sign-fail
 * code opens SignFailFragment.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.widget.CPToast;

final class NextResultHandler extends ResultHandler<BindCardResponse>
{
	final SmsClickListener owner;

	NextResultHandler(SmsClickListener smsClickListener)
	{
		owner = smsClickListener;
	}

	@Override
	protected final void onFailure(int statusCode, String message)
	{
		super.onFailure(statusCode, message);
		CPToast.createNearView(message, owner.owner.getView()).show();
	}

	protected final void onFinish()
	{
		owner.owner.activity.dismissProgress();
	}

	protected final boolean onStart()
	{
		if(!owner.owner.activity.checkNetWork())
		{
			owner.owner.activity.dismissProgress();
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
		super.onSuccess(object, message);
		// The steps below touch the fragment's views and activity, so a detached fragment or an
		// empty reply is ignored.
		if(object == null || object.processResDto == null || !owner.owner.isAdded())
		{
			return;
		}
		if(ProcessCodeUtil.isPayPwdConfirm(object.processResDto.processCode) || ProcessCodeUtil.isSmsConfirm(object.processResDto.processCode))
		{
			owner.owner.flowState.processResult.update(object, true);
			owner.owner.flowState.signInfo = new CardVerifyInput();
			owner.owner.smsCheckCode.startCountDown();
		} else
		if(ProcessCodeUtil.isSignFail(object.processResDto.processCode))
		{
			owner.owner.flowState.processResult.processResDto.signFailMessage = object.processResDto.signFailMessage;
			owner.owner.activity.startFadeInOutFragment(new SignFailFragment());
		}
	}
}
