/*
 * Stand-in for the Weibo SDK: the share request for a single-item post.
 */
package com.sina.weibo.sdk.api.a;

public class j {

	/** Transaction id. */
	public String a;
	public com.sina.weibo.sdk.api.h b;
}
