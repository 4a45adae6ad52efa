/*
 * Handles the reply to the pre-sign bind card request sent from NewMobileFragment. onStart
 * disables the action bar button and shows progress, and onFinish undoes both; failures show the
 * server message as a toast. On success the reply is merged into the shared pay data, and its
 * process code picks the next screen: card info entry, a confirm screen, or the sign failure
 * screen.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.widget.CPToast;

final class PresignResultHandler extends ResultHandler<BindCardResponse> {
	final NewMobileFragment fragment;

	PresignResultHandler(NewMobileFragment newmobilefragment) {
		super();
		fragment = newmobilefragment;
	}

	@Override
	protected final void onFailure(int i, String s) {
		CPToast.createNearView(s, fragment.getView()).show();
	}

	protected final void onFinish() {
		fragment.actionBar.setOperateEnabled(true);
		fragment.activity.dismissProgress();
	}

	/**
	 * Returns true only when the network check passes; otherwise it hides any progress and leaves
	 * the action bar button as it was.
	 */
	protected final boolean onStart() {
		boolean flag = false;
		if (!fragment.activity.checkNetWork())
			fragment.activity.dismissProgress();
		else {
			fragment.actionBar.setOperateEnabled(false);
			fragment.activity.showNetProgress(null, fragment.getView());
			flag = true;
		}
		return flag;
	}

	@Override
	protected final void onSuccess(BindCardResponse bindcardresponse, String s) {
		// Nothing happens if the fragment is no longer added or the reply has no process result,
		// so a late reply cannot start a screen.
		if (fragment.isAdded() && bindcardresponse != null
				&& bindcardresponse.processResDto != null) {
			fragment.payData.processResult.update(bindcardresponse, false);
			fragment.payData.flowType = "PRESIGN";
			fragment.payData.cardInfo = bindcardresponse.bankCardBinResDto;
			fragment.payData.cardInfo = fragment.payData.processResult
					.getCardBinInfo(bindcardresponse.bankCardBinResDto);
			if (ProcessCodeUtil
					.isCardInfo(fragment.payData.processResult.processResDto.processCode)) {
				fragment.payData.cardIndex = fragment.payData.processResult
						.getInternalIndexByBankCardId();
				fragment.activity.startFragment(new CardInfoFragment());
			} else if (ProcessCodeUtil
					.isPayPwdConfirm(fragment.payData.processResult.processResDto.processCode)
					|| ProcessCodeUtil
							.isSmsConfirm(fragment.payData.processResult.processResDto.processCode)) {
				// With saved cards, the index comes from the lookup by bank card id, and a result
				// of -1 is replaced by 0, the first card; with no cards, the index is left
				// unchanged.
				if (!CollectionUtils
						.isEmpty(fragment.payData.processResult.userBindBankCardResDtoList)) {
					fragment.payData.cardIndex = fragment.payData.processResult
							.getInternalIndexByBankCardId();
					if (fragment.payData.cardIndex == -1)
						fragment.payData.cardIndex = 0;
				}
				fragment.payData.signInfo = new CardVerifyInput();
				fragment.payData.needConfirm = true;
				fragment.activity.startFragment(new ConfirmFragment());
			} else if (ProcessCodeUtil
					.isSignFail(fragment.payData.processResult.processResDto.processCode)) {
				// The saved card list is cleared, and the failure message is copied onto the
				// stored process result so SignFailFragment can show it; a code matching none of
				// the three branches starts no screen.
				fragment.payData.processResult.userBindBankCardResDtoList = null;
				fragment.payData.processResult.processResDto.signFailMessage = bindcardresponse.processResDto.signFailMessage;
				fragment.activity.startFadeInOutFragment(new SignFailFragment());
			}
		}
	}
}
