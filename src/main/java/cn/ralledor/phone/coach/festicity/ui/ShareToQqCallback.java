/*
 * Routes the staged results of a share request back to ShareToQqActivity. The first message shows
 * its progress dialog and the second dismisses it. A String result opens SuccessSharedActivity
 * with that result as the coupon extra, and an error shows a toast.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;

class ShareToQqCallback extends TypedResultHandler {
	final ShareToQqActivity activity;
	ShareToQqCallback(ShareToQqActivity activity){
		this.activity=activity;
	}
	@Override
	protected void onResult(Object result) {
		// The result is cast to String.
		handleSuccess((String)result);
	}
	@Override
	protected void onFirstMessage(String msg) {
		activity.progressDialog.show(msg);
	}
	@Override
	protected void onSecondMessage(String msg) {
		if (activity.progressDialog != null) {
			try {
				activity.progressDialog.dismiss(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// If dismissing throws, the activity's right-title click handler is invoked, the
				// same step onError takes.
				activity.onRightTitleClick(activity.rightTitleView);
			}
		}
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	protected void handleSuccess(String msg) {
		AppLog.info("ShareToQqActivity", "handleSuccessMessage:" + msg);
		final Intent intent = new Intent(activity, SuccessSharedActivity.class);
		intent.putExtra("coupon", msg);
		activity.startActivity(intent);
		// The share activity finishes after launching, so back navigation does not return to it.
		activity.finish();
	}
	@Override
	protected void onError(String errorMsg) {
		MyApplication.showToast(errorMsg);
		activity.onRightTitleClick(activity.rightTitleView);
	}
}
