/*
 * Stand-in for the Weibo SDK: the share request for a post with several items.
 */
package com.sina.weibo.sdk.api.a;

public class l {

	/** Transaction id. */
	public String a;
	public com.sina.weibo.sdk.api.i b;
}
