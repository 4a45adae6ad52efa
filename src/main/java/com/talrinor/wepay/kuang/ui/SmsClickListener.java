/*
 * Click handler on the confirm page that takes the chosen bound card from the shared flow state,
 * if there is one, and hands it with the flow's bind and trade info to a new CardPayService; the
 * result goes to a NextResultHandler built around this listener.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.CollectionUtils;

/**
 * Starts the next pay step. The selected card stays null when no index is set or the list is
 * empty.
 */
final class SmsClickListener
	implements View.OnClickListener
{
	final ConfirmFragment owner;

	SmsClickListener(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	public final void onClick(View v)
	{
		SavedBankCard selectCard = null;
		// An index of -1 means no card is chosen; any other index must lie inside the list or get
		// throws.
		if ((owner.flowState.cardIndex != -1) && (!CollectionUtils.isEmpty(owner.flowState.processResult.userBindBankCardResDtoList)))
			selectCard = owner.flowState.processResult.userBindBankCardResDtoList.get(owner.flowState.cardIndex);
		CardPayService srv = new CardPayService(owner.activity);
		srv.dispatchPayFlow(owner.flowState, selectCard, owner.flowState.bindInfo, owner.flowState.tradeInfo, new NextResultHandler(this));
	}
}
