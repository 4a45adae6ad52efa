// Stand-in for the maframe framework's ResultNotifyTask (outside code, no registry serves it).
package com.talrinor.maframe;

import android.content.Context;

/**
 * A task that tells its notifier it starts and then runs onExecute; onExecute hands the outcome
 * to the notifier when its work is done.
 */
public abstract class ResultNotifyTask {

	private final ResultNotifier notifier;

	protected ResultNotifyTask(ResultNotifier notifier) {
		this.notifier = notifier;
	}

	protected abstract void onExecute();

	/** Runs the task unless the notifier refuses to start. */
	public final void execute(Context... contexts) {
		if (notifier == null || notifier.notifyStart()) {
			onExecute();
		}
	}
}
