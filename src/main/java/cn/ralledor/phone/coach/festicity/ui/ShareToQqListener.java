/*
 * Receives the outcome of a QQ share through Tencent's IUiListener callbacks. Each case logs and
 * shows a toast; failure and cancel finish ShareToQqActivity, while success asks it to load its
 * layout.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareToQqListener implements IUiListener {
	final ShareToQqActivity activity;

	ShareToQqListener(ShareToQqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(UiError arg0) {
		AppLog.error("ShareToQqActivity", "iUiListener" + arg0.errorMessage);
		MyApplication.showToast("分享失败");
		activity.finish();
	}

	@Override
	public void onComplete(Object arg0) {
		AppLog.debug("ShareToQqActivity", "iUiListener分享成功");
		MyApplication.showToast("分享成功");
		// Success keeps the activity open and swaps its layout instead of finishing.
		activity.loadLayoutByClassName();
	}

	@Override
	public void onCancel() {
		AppLog.debug("ShareToQqActivity", "iUiListener分享取消");
		MyApplication.showToast("分享被取消");
		activity.finish();
	}
}
