/*
 * Prefixes a path with AppConfig.baseUrl; String.valueOf turns a null base into "null".
 */
package com.talrinor.wepay.request;

import com.talrinor.wepay.core.AppConfig;

public final class RequestUrls {

	public static String withBaseUrl(String path) {
		return (new StringBuilder(String.valueOf(AppConfig.baseUrl))).append(path).toString();
	}
}
