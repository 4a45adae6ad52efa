/*
 * Stand-in for the ThinkAndroid-style application framework: the rules that decide which fields
 * of a bean are stored (in the preferences store and in database tables) and under what name.
 */
package com.ta.b;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class b {

	/** True for a field that is never stored: static, transient or compiler-made. */
	public static boolean a(Field f) {
		int m = f.getModifiers();
		return Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic();
	}

	/** True for a field of a plain value type: a primitive, its wrapper or String. */
	public static boolean b(Field f) {
		Class<?> t = f.getType();
		return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
				|| t == Short.class || t == Byte.class || t == Float.class || t == Double.class
				|| t == Boolean.class || t == Character.class;
	}

	/** The key or column name a field is stored under: its name. */
	public static String c(Field f) {
		return f.getName();
	}
}
