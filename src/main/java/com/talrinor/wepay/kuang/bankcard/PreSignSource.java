/*
 * A single string constant; the private constructor blocks instances.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 预签约来源：调用方没有指定来源时请求所带的取值。
 */
public final class PreSignSource {
	public static final String NONE = "NONE";

	private PreSignSource() {
	}
}
