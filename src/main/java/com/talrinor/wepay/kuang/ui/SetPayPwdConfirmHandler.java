/*
 * Handles the reply to the pay password check sent by SetPayPwdFragment. onStart requires network,
 * then disables the title bar confirm button and shows progress. onFinish re-enables the button
 * and hides progress, and failures show the message as a toast.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.PayResponse;
import com.talrinor.wepay.widget.CPToast;

final class SetPayPwdConfirmHandler extends ResultHandler<PayResponse> {
	final SetPayPwdFragment owner;
	SetPayPwdConfirmHandler(SetPayPwdFragment setpaypwdfragment) {
		super();
		this.owner = setpaypwdfragment;
	}


	@Override
	protected final void onFailure(int i, String s) {
		CPToast.createNearView(s, this.owner.getView()).show();
	}

	protected final void onFinish() {
		this.owner.titleBar.setOperateEnabled(true);
		this.owner.activity.dismissProgress();
	}

	protected final boolean onStart() {
		boolean flag = false;
		if (!this.owner.activity.checkNetWork()) {
			this.owner.activity.dismissProgress();
		} else {
			this.owner.titleBar.setOperateEnabled(false);
			this.owner.activity.showNetProgress(null, this.owner.getView());
			flag = true;
		}
		return flag;
	}

	@Override
	protected final void onSuccess(PayResponse payresponse, String s) {
		// The response replaces flow.selectedCard, which ResultFragment reads to pick its icon,
		// text and buttons; a detached fragment or a null reply does nothing.
		if (this.owner.isAdded() && payresponse != null) {
			this.owner.flow.selectedCard = payresponse;
			this.owner.activity.startFragment(new ResultFragment());
		}
	}
}
