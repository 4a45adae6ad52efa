/*
 * Emptiness check that also accepts null, so callers can test a list before reading from it.
 */
package com.talrinor.wepay.util;

import java.util.Collection;

/**
 * 集合工具
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/** 集合为 null 或没有元素 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
