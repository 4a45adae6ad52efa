/*
 * Stand-in for the Weibo SDK: the Weibo client's answer to a share (b: 0 success, 1 cancelled,
 * 2 failed).
 */
package com.sina.weibo.sdk.api.a;

public class e {

	/** Transaction id of the request. */
	public String a;
	/** Result code. */
	public int b;

	public e(String transaction, int code) {
		this.a = transaction;
		this.b = code;
	}
}
