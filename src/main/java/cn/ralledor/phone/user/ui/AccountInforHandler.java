/*
 * Routes typed results for the account-info screen onto AccountInforActivity: progress text shows
 * and dismisses activity.dialog, and a result passes activity.user to config.a before closing the
 * screen.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;

class AccountInforHandler extends TypedResultHandler {
	final AccountInforActivity activity;

	AccountInforHandler(AccountInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(Object obj) {
		saveAndFinish((String) obj);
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

	/**
	 * 保存用户信息，并关闭当前界面
	 *
	 * @param result
	 */

	protected void saveAndFinish(String result) {

		// The result string is never read; only the user object already held by the activity is
		// passed on.
		activity.config.a(activity.user);
		activity.finish();

	}

	@Override
	protected void onError(String error) {

	}

}
