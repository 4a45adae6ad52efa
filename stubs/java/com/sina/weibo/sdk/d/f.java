/*
 * Stand-in for the Weibo SDK: makes identifiers for shared objects.
 */
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class f {

	/** A new unique identifier. */
	public static String a() {
		return UUID.randomUUID().toString();
	}
}
