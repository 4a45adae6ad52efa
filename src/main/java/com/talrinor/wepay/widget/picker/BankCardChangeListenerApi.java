package com.talrinor.wepay.widget.picker;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

/** 银行卡选择控件信息变化通知 */
public interface BankCardChangeListenerApi {

	/**
	 * 所选银行卡信息变化
	 */
	public void onBankCardChanged(BankCardDetail cardDetail);
}
