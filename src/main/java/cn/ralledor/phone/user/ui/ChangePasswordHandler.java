/*
 * Handles the change-password request's callbacks for ChangePasswordActivity: progress messages
 * drive activity.dialog, errors become toasts, and a result is stored as the user's client token
 * before the screen closes.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

class ChangePasswordHandler extends TypedResultHandler{
	final ChangePasswordActivity activity;

	ChangePasswordHandler(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(Object obj) {
		saveTokenAndFinish((String)obj);
	}

	@Override
	protected void onFirstMessage(String v) {
		activity.dialog.show(v);
	}

	@Override
	protected void onSecondMessage(String v) {
		try {
			activity.dialog.dismiss(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onOtherMessage(Message msg) {

	}

	protected void saveTokenAndFinish(String result) {
		// A null result skips the token update and the preferenceHandle.a call, but the screen
		// still finishes.
		if (result != null) {
			// 更新用户Token
			activity.user.setClienttoken(result);
			activity.preferenceHandle.a(activity.user);
		}
		activity.finish();
	}

	@Override
	protected void onError(String error) {
		MyApplication.showToast(error);
	}

}
