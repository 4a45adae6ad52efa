/*
 * Reacts to the user picking a bound card by list index. Cards flagged as needing CVV or a
 * validity update open a completion dialog. Any other card is highlighted and a pay-by-bound-card
 * request is sent, and BankCardSignHandler handles its reply.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.pay.CardPayService;

final class BankCardSelectListener
	implements SelectListener
{
	private final BankCardSelectFragment callback;
	final ConfirmFragment owner;

	BankCardSelectListener(ConfirmFragment confirmfragment, BankCardSelectFragment bankcardselectfragment)
	{
		owner = confirmfragment;
		callback = bankcardselectfragment;
	}

	@Override
	public final void onSelect(int index)
	{
		SavedBankCard onselSavedBankCard = owner.flowState.processResult.userBindBankCardResDtoList.get(index);
		// Either flag sends the user to CompleteInfoFragment with the "choosebank" source tag, and
		// no request is sent.
		if((onselSavedBankCard.needCompleteCVV) || (onselSavedBankCard.needUpdateValid))
		{
			CompleteInfoFragment f = new CompleteInfoFragment(index, "choosebank");
			owner.activity.startDialogFragment(f);
			return;
		} else
		{
			// The highlight moves before the request. The handler moves it back to
			// flowState.cardIndex if the request is skipped or fails.
			callback.selectCard(index);
			SavedBankCard bankCard = owner.flowState.processResult.userBindBankCardResDtoList.get(index);
			new CardPayService(owner.activity).payByBindCard(owner.flowState.payToken, null, null, bankCard, owner.flowState.tradeInfo, Boolean.valueOf(false), new BankCardSignHandler(this, callback, index));
			return;
		}
	}
}
