/*
 * Names the process codes that drive the pay flow's screens and results, with one static equality
 * check for each. The private constructor blocks instances.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 流程码（ProcessResDto.processCode）的判断
 */
public final class ProcessCodeUtil {
	/** 输入新卡卡号和手机号 */
	public static final String INPUT_CARD_AND_MOBILE = "inputCardAndMobile";
	/** 选择已绑定的银行卡 */
	public static final String SELECT_BANK_CARD = "selectBankCard";
	/** 补充新卡的卡信息 */
	public static final String CARD_INFO = "cardInfo";
	/** 短信验证码确认支付 */
	public static final String SMS_CONFIRM = "smsPayConfirm";
	/** 支付密码确认支付 */
	public static final String PAY_PWD_CONFIRM = "payPwdPayConfirm";
	/** 签约失败 */
	public static final String SIGN_FAIL = "signFail";
	/** 支付成功 */
	public static final String PAY_SUCCESS = "paySuccess";
	/** 支付失败 */
	public static final String PAY_FAIL = "payFail";
	/** 设置支付密码成功 */
	public static final String SET_PWD_SUCCESS = "setPayPwdSuccess";
	/** 设置支付密码失败 */
	public static final String SET_PWD_FAIL = "setPayPwdFail";

	private ProcessCodeUtil() {
	}

	public static boolean isInputCardAndMobile(String processCode) {
		// The constant comes first, so a null or unknown code makes every check in this class
		// return false rather than throw. Matching is exact and case sensitive: "PaySuccess" does
		// not match paySuccess.
		return INPUT_CARD_AND_MOBILE.equals(processCode);
	}

	public static boolean isSelectBankCard(String processCode) {
		return SELECT_BANK_CARD.equals(processCode);
	}

	public static boolean isCardInfo(String processCode) {
		return CARD_INFO.equals(processCode);
	}

	public static boolean isSmsConfirm(String processCode) {
		return SMS_CONFIRM.equals(processCode);
	}

	public static boolean isPayPwdConfirm(String processCode) {
		return PAY_PWD_CONFIRM.equals(processCode);
	}

	/**
	 * Kept apart from payFail, so PayResponse.isPayFail is false for a sign failure.
	 */
	public static boolean isSignFail(String processCode) {
		return SIGN_FAIL.equals(processCode);
	}

	public static boolean isPaySuccess(String processCode) {
		return PAY_SUCCESS.equals(processCode);
	}

	/**
	 * Only the exact code counts. Codes such as "payVerifyFailSms" are not pay failures by this
	 * check.
	 */
	public static boolean isPayFail(String processCode) {
		return PAY_FAIL.equals(processCode);
	}

	public static boolean isSetPwdSuccess(String processCode) {
		return SET_PWD_SUCCESS.equals(processCode);
	}

	public static boolean isSetPwdFail(String processCode) {
		return SET_PWD_FAIL.equals(processCode);
	}
}
