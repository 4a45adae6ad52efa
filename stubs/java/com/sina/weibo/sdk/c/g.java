/*
 * Stand-in for the Weibo SDK: the listener of an open-API request.
 */
package com.sina.weibo.sdk.c;

public interface g {

	/** The answer's body (JSON). */
	void a(String response);

	void a(com.sina.weibo.sdk.b.c e);
}
