// Stand-in for the maframe framework's ResultNotifier (outside code, no registry serves it).
package com.talrinor.maframe;

/**
 * Receives the outcome of a task: asked once before the task runs, then told of its success or
 * failure.
 */
public interface ResultNotifier<DataType> {

	/** Called before the task runs; false stops the task. */
	boolean notifyStart();

	void notifySuccess(DataType data, String message);

	void notifyFailure(int code, String message);
}
