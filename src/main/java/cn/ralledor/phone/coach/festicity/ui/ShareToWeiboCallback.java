/*
 * Handles share results for ShareToWeiboActivity the way ShareToQqCallback does for QQ. Messages
 * drive the progress dialog, and a String result launches SuccessSharedActivity carrying it as the
 * coupon extra. Errors show a toast.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;

class ShareToWeiboCallback extends TypedResultHandler {
	final ShareToWeiboActivity activity;
	ShareToWeiboCallback(ShareToWeiboActivity activity){
		this.activity=activity;
	}
	@Override
	protected void onResult(Object result) {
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
				// Unlike the QQ callback, a failed dismissal simply finishes the activity.
				activity.finish();
			}
		}
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	protected void handleSuccess(String msg) {
		AppLog.info("ShareToWeiboActivity", "handleSuccessMessage:" + msg);
		final Intent intent = new Intent(activity, SuccessSharedActivity.class);
		intent.putExtra("coupon", msg);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	protected void onError(String errorMsg) {
		MyApplication.showToast(errorMsg);
		// Any error closes the share screen after the toast.
		activity.finish();
	}
}
