// Stand-in for the maframe framework's ResultHandler (outside code, no registry serves it).
package com.talrinor.maframe;

import android.os.Handler;
import android.os.Looper;

/**
 * A ResultNotifier that hands the outcome to the UI thread: onStart before the task, then
 * onSuccess or onFailure, then onFinish once. onFinish is not called when onStart refused.
 */
public abstract class ResultHandler<DataType> implements ResultNotifier<DataType> {

	private static Handler mainHandler = null;

	private boolean finished = false;

	protected boolean onStart() {
		return true;
	}

	protected void onSuccess(DataType data, String message) {
	}

	protected void onFailure(int code, String message) {
	}

	protected void onFinish() {
	}

	@Override
	public final boolean notifyStart() {
		finished = false;
		return onStart();
	}

	@Override
	public final void notifySuccess(final DataType data, final String message) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				onSuccess(data, message);
				finish();
			}
		});
	}

	@Override
	public final void notifyFailure(final int code, final String message) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				onFailure(code, message);
				finish();
			}
		});
	}

	/** Ends the handler; onFinish runs only on the first call. */
	protected final void finish() {
		if (!finished) {
			finished = true;
			onFinish();
		}
	}

	private static void runOnMainThread(Runnable runnable) {
		Looper mainLooper = Looper.getMainLooper();
		if (Looper.myLooper() == mainLooper) {
			runnable.run();
		} else {
			synchronized (ResultHandler.class) {
				if (mainHandler == null) {
					mainHandler = new Handler(mainLooper);
				}
			}
			mainHandler.post(runnable);
		}
	}
}
