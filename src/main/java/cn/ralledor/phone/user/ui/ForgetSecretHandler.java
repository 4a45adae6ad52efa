/*
 * Drives the forgot-password screen from LoginHandler callbacks. An inactive account is sent to
 * RegisterActivity; an active one starts a per-second resend countdown on btn_get_code through
 * message 100. Failures and timeouts re-enable the button, and other callbacks drive the progress
 * dialog and move the form to its second step.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.auth.LoginHandler;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

class ForgetSecretHandler extends LoginHandler{
	final ForgetSecretActivity activity;

	ForgetSecretHandler(ForgetSecretActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResetPassword(ResetPasswordUse data) {
		// Inactive accounts go to registration with their userId and phone, and the code button is
		// reset because no countdown starts.
		if (!data.isActive()) {
			Intent intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("userId", data.getUserId());
			intent.putExtra("phone", data.getPhoneNum());
			activity.startActivity(intent);
			activity.btn_get_code.setText(activity.getString(R.string.regist_send_validate));
			activity.btn_get_code.setEnabled(true);
		} else {
			// Message 100 begins the countdown handled in onOtherMessage.
			sendEmptyMessage(100);
		}
	}

	@Override
	protected void onTimeout() {
		activity.btn_get_code.setText(activity
				.getString(R.string.regist_send_validate));
		activity.btn_get_code.setEnabled(true);
	}

	@Override
	protected void onLoginFailure(String error) {
		MyApplication.showToast(error);
		activity.btn_get_code.setText(activity
				.getString(R.string.regist_send_validate));
		activity.btn_get_code.setEnabled(true);
	}

	@Override
	protected void onStart() {
		activity.finish();
	}

	@Override
	protected void onFinish() {
		MyApplication.showToast("重置密码失败!");
	}

	@Override
	protected void onLoginSuccess(VipUser user) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
		switch (msg.what) {
		case 100:
			switch (msg.what) {
			case 100:
				// Each pass shows timeCount, decrements it and re-posts itself after 1000 ms; from
				// timeCount 2 the button reads 2, 1, 0, and the pass at -1 re-enables it and sets
				// timeCount back to 180 for the next request.
				if (activity.timeCount < 0) {
					activity.btn_get_code.setText(activity
							.getString(R.string.regist_send_validate));
					activity.btn_get_code.setEnabled(true);
					activity.timeCount = 180;
				} else {
					activity.btn_get_code.setText(String.format(
							activity.getString(R.string.resend_validate),
							activity.timeCount));
					activity.btn_get_code.setEnabled(false);
					sendEmptyMessageDelayed(100, 1000);
					activity.timeCount--;
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onErrorMessage(String v) {
			activity.progressDialog.show(v);
	}

	@Override
	protected void onServerError(String v) {
			try {
				activity.progressDialog.dismiss(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	protected void onDynamicSent(String msg) {
		MyApplication.showToast(msg);
	}

	@Override
	protected void onRetry() {
		// Hides the first step's layout, shows the second, then toasts the send_dynamic string.
		activity.ll_rp_one.setVisibility(View.GONE);
		activity.ll_rp_two.setVisibility(View.VISIBLE);
		activity.showToast(activity.getString(R.string.send_dynamic));
	}

	@Override
	protected void onFailure() {
		
	}

}
