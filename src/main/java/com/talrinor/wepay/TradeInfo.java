/*
 * Serializable order data a merchant app hands to the payment flow. Every field is public and
 * unchecked, so callers must fill what the flow needs before passing it on.
 */
package com.talrinor.wepay;

import java.io.Serializable;

/**
 * 交易信息：商户应用通过 WePay.pay 传入的订单数据。
 * tradeTime 的格式为 yyyy-MM-dd HH:mm:ss，tradeAmount 以分为单位。
 */
public class TradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String token; // 商户令牌
	public String merchantJdPin;
	public String merchantOuterOrderNum; // 商户外部订单号
	public String merchantMobile; // 商户登记的用户手机号
	public String merchantUserId;
	public String merchantSign; // 商户签名
	public String merchantNum; // 商户号
	public String merchantRemark;
	public String tradeNum; // 交易号
	public String tradeName; // 商品名称
	public String tradeDescription;
	public String tradeTime; // 交易时间
	/**
	 * Whole fen in a long, so 12.50 yuan is passed as 1250.
	 */
	public long tradeAmount; // 交易金额（分）
	public String currency; // 币种
	public String notifyUrl; // 异步通知地址
}
