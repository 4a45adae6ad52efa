/*
 * Serializable pay response whose checks all read processResDto.processCode. A missing
 * processResDto counts as a null code, so every check returns false. getTradeRestultInfo turns the
 * response into the result handed back to the merchant.
 */
package com.talrinor.wepay.kuang.bankcard;

import com.talrinor.wepay.TradeResultInfo;
import com.talrinor.wepay.kuang.model.ProcessResDto;

import java.io.Serializable;

/**
 * 支付与设置支付密码接口的返回。支付校验失败的流程码以 "payVerifyFail" 开头，后缀说明是哪一项
 * 输入错误（Birthday、PayPwd、Sms）。
 */
public class PayResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String PAY_VERIFY_FAIL = "payVerifyFail";
	public static final String BIRTHDAY_ERROR = PAY_VERIFY_FAIL + "Birthday";
	public static final String PAY_PWD_ERROR = PAY_VERIFY_FAIL + "PayPwd";
	public static final String SMS_ERROR = PAY_VERIFY_FAIL + "Sms";

	public ProcessResDto processResDto;

	private String processCode() {
		return processResDto != null ? processResDto.processCode : null;
	}

	public boolean isPaySuccess() {
		return ProcessCodeUtil.isPaySuccess(processCode());
	}

	public boolean isPayFail() {
		return ProcessCodeUtil.isPayFail(processCode());
	}

	public boolean isPayVerifyFail() {
		// A prefix test, so "payVerifyFailSms" matches here and also in isSMSError.
		return processCode() != null && processCode().startsWith(PAY_VERIFY_FAIL);
	}

	public boolean isBirthdayError() {
		return BIRTHDAY_ERROR.equals(processCode());
	}

	public boolean isPayPwdError() {
		return PAY_PWD_ERROR.equals(processCode());
	}

	public boolean isSMSError() {
		return SMS_ERROR.equals(processCode());
	}

	/**
	 * 返回给商户的交易结果：支付成功时带上支付令牌，否则为支付失败。
	 */
	public TradeResultInfo getTradeRestultInfo() {
		// Never yields STATUS_CANCEL. Any code other than paySuccess, including null, maps to
		// STATUS_FAIL.
		TradeResultInfo info = new TradeResultInfo();
		if (isPaySuccess()) {
			info.resultStatus = TradeResultInfo.STATUS_SUCCESS;
			// processResDto cannot be null here, because isPaySuccess has just read a code from
			// it.
			info.token = processResDto.token;
		} else {
			info.resultStatus = TradeResultInfo.STATUS_FAIL;
		}
		return info;
	}
}
