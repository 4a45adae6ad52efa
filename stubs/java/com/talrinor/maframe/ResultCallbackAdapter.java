// Stand-in for the maframe framework's ResultCallbackAdapter (outside code, no registry serves it).
package com.talrinor.maframe;

import com.talrinor.maframe.concurrent.Callbackable;

/**
 * Turns the Result a network call calls back with into the notifier's success or failure.
 */
public class ResultCallbackAdapter<DataType> implements Callbackable<Result<DataType>> {

	private final ResultNotifier<DataType> notifier;

	public ResultCallbackAdapter(ResultNotifier<DataType> notifier) {
		this.notifier = notifier;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void callback(Object object) {
		if (notifier == null) {
			return;
		}
		Result<DataType> result = (Result<DataType>) object;
		if (result == null) {
			notifier.notifyFailure(-1, null);
		} else if (result.code == Result.SUCCESS) {
			notifier.notifySuccess(result.obj, result.message);
		} else {
			notifier.notifyFailure(result.code, result.message);
		}
	}
}
