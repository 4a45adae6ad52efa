/*
 * Stand-in for the Weibo SDK: a post with a single item (older clients).
 */
package com.sina.weibo.sdk.api;

public class h {

	public WebpageObject a;
}
