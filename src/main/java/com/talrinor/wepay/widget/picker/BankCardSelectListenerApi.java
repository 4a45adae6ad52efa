/*
 * Callback that receives the BankCardDetail of the chosen bank card.
 */
package com.talrinor.wepay.widget.picker;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

public interface BankCardSelectListenerApi {

	/**
	 * 选择好银行卡
	 */
	public void onBankCardSelected(BankCardDetail cardDetail);
}
