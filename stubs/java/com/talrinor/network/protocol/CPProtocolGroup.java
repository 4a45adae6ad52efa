// Stand-in for the network library's CPProtocolGroup (outside code, no registry serves it).
package com.talrinor.network.protocol;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions of every loaded protocol, by request class; builds the request for a parameter
 * object from its action and the public fields of a body object.
 */
public class CPProtocolGroup {

	private static final Map<Class<?>, CPProtocolAction> actions = new HashMap<Class<?>, CPProtocolAction>();

	public static void addAction(Class<? extends RequestParam> requestClass, CPProtocolAction action) {
		synchronized (actions) {
			actions.put(requestClass, action);
		}
	}

	/** The action of the request's class (or of its nearest superclass that has one), or null. */
	public static CPProtocolAction getAction(Class<?> requestClass) {
		synchronized (actions) {
			for (Class<?> c = requestClass; c != null; c = c.getSuperclass()) {
				CPProtocolAction action = actions.get(c);
				if (action != null) {
					return action;
				}
			}
			return null;
		}
	}

	/**
	 * The request for param's action whose form fields are body's non-null public fields.
	 *
	 * @throws IllegalArgumentException when no action is registered for param's class
	 */
	public Request buildRequest(RequestParam param, RequestParam body) {
		CPProtocolAction action = getAction(param.getClass());
		if (action == null) {
			throw new IllegalArgumentException("no protocol action for " + param.getClass().getName());
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Field field : body.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = field.get(body);
				if (value != null) {
					fields.put(field.getName(), String.valueOf(value));
				}
			} catch (IllegalAccessException e) {
				// public fields are always readable
			}
		}
		return new Request(action.url, fields);
	}
}
