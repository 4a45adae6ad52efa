/*
 * Cancel handler for the loading dialog: it passes the cancel flag to the caller's listener, if
 * one was given, and finishes the owning activity when that flag is 3.
 */
package com.talrinor.wepay.ui.base;

import android.content.DialogInterface;

import com.talrinor.maframe.concurrent.CancelListener;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final BaseWepayActivity owner;
	private final CancelListener listener;
	private final int cancelType;

	ProgressCancelListener(BaseWepayActivity activity, CancelListener nmCancellistener, int cancelType) {
		this.owner = activity;
		this.listener = nmCancellistener;
		this.cancelType = cancelType;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancel(cancelType);
		}

		switch (cancelType) {
		case 3:
			owner.finish();
			break;
		// Any other flag, including 1, only notifies the listener.
		default:
			break;
		}
	}

}
