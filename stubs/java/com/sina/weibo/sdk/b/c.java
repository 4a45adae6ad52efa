/*
 * Stand-in for the Weibo SDK: the exception its calls report.
 */
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public c(String message) {
		super(message);
	}
}
