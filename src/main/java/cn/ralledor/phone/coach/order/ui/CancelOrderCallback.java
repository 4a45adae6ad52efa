/*
 * Reacts to a cancel-order request from UnfinishedOrderActivity. The progress dialog follows the
 * first and second messages, and an error shows a toast and closes the dialog. A successful result
 * clears CoachGlobals.isReady, cancels downTime, swaps the order views for the no-result view and
 * finishes the activity.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

class CancelOrderCallback extends TypedResultHandler {
	final UnfinishedOrderActivity activity;
	CancelOrderCallback(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onResult(Object result) {
		// The raw handler type delivers the result as Object; it is cast to String, so any other
		// type throws ClassCastException.
		onOrderCancelled((String)result);
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	protected void onOrderCancelled(String data) {
		// The shared flag is cleared before anything that can fail, so it is reset even if
		// dismissing the dialog throws.
		CoachGlobals.isReady = false;
		try {
			activity.progressDialog.dismiss("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.downTime.cancel();
		activity.btn_twobutton.setVisibility(View.INVISIBLE);
		activity.sl_orderdetails.setVisibility(View.INVISIBLE);
		activity.ll_daojishi.setVisibility(View.INVISIBLE);
		activity.rv_noresult.setVisibility(View.VISIBLE);
		activity.finish();
	}
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
		try {
			activity.progressDialog.dismiss(errorMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.progressDialog.dismiss(addMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}
}
