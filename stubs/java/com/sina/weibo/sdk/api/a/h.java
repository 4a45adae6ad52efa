/*
 * Stand-in for the Weibo SDK: receives the Weibo client's answer to a share.
 */
package com.sina.weibo.sdk.api.a;

public interface h {

	void a(e response);
}
