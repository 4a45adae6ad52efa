/*
 * Constant for the flow type before any flow is chosen. The private constructor blocks instances.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 支付流程类型：PayUiState.flowType 在流程选定之前的取值。选定后为 "PRESIGN"、
 * "signByNewBankCard" 或 "signByBindBankCard"。
 */
public final class PayFlowType {
	public static final String NONE = "NONE";

	private PayFlowType() {
	}
}
