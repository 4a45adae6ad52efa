/*
 * Request holding the bank card number to look up; onEncrypt leaves it unchanged.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;

public class BankCardBinRequest extends RequestParam {
	public String bankCardNum;

	protected void onEncrypt() {
	}
}
