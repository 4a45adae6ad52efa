/*
 * Stand-in for the Weibo SDK: the parameters of an open-API request.
 */
package com.sina.weibo.sdk.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {

	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		values.put(key, value);
	}

	public void a(String key, long value) {
		values.put(key, String.valueOf(value));
	}
}
