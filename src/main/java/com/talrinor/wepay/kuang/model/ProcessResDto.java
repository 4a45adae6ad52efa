/*
 * Serializable state of one process step, made of public fields with no logic. The booleans
 * default to false and the strings to null.
 */
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

/**
 * 流程接口返回的流程状态：processCode 决定下一步界面（取值见 ProcessCodeUtil），其余字段是
 * 该界面显示或使用的数据。
 */
public class ProcessResDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public String processCode; // 流程码
	public String processType; // 流程类型（埋点用）
	/**
	 * Copied into TradeResultInfo.token only when the code is paySuccess.
	 */
	public String token; // 支付令牌
	/**
	 * BindCardResponse.getInternalIndexByBankCardId looks for this id among the bound cards; null
	 * here gives -1.
	 */
	public String bankCardId; // 当前使用的绑定卡ID
	public String merchantShortName; // 商户简称
	public String bankCardMessage; // 支付银行卡说明
	public String mobileMessage; // 短信发送到的手机号说明
	public String maskMobile; // 带掩码的手机号
	public String securityCardHolderName; // 预填的持卡人姓名
	public String securityCardHolderIdCard; // 预填的持卡人身份证号
	public boolean needInputBirthday; // 是否需要输入生日
	public boolean canUsePayPwd; // 是否可用支付密码
	public boolean canSetPayPwd; // 支付后是否可设置支付密码
	public String signFailMessage; // 签约失败信息
	public String payResultTitle; // 结果页标题
	public String payResultMessage; // 结果页说明
}
