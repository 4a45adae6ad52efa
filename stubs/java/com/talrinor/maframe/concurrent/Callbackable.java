// Stand-in for the maframe framework's Callbackable (outside code, no registry serves it).
package com.talrinor.maframe.concurrent;

/**
 * Called back with the outcome of asynchronous work; the type parameter names what is passed.
 */
public interface Callbackable<T> {

	void callback(Object result);
}
