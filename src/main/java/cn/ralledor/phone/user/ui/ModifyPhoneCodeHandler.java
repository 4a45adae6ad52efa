/*
 * Handles the verification-code request on ModifyPhoneActivity: when a code is issued it disables
 * btn_get_code and starts a 180-second PhoneCountDownTimer that relabels it, and a timeout
 * re-enables it. Most other LoginHandler callbacks are left empty.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.R;
import cn.ralledor.phone.user.auth.LoginHandler;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

class ModifyPhoneCodeHandler extends LoginHandler {
	final ModifyPhoneActivity activity;

	ModifyPhoneCodeHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResetPassword(ResetPasswordUse data) {
		activity.btn_get_code.setEnabled(false);
		activity.timeCount = 180;
		activity.btn_get_code.setText(String.format(
				activity.getString(R.string.resend_validate),
				activity.timeCount));
		// 开始倒计时
		activity.downTime = new PhoneCountDownTimer(
				this, activity.timeCount * 1000, 1000);
		activity.downTime.start();
	}

	@Override
	protected void onTimeout() {
		activity.btn_get_code.setText(activity
				.getString(R.string.regist_send_validate));
		activity.btn_get_code.setEnabled(true);
	}

	@Override
	protected void onLoginFailure(String error) {
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onFinish() {
	}

	@Override
	protected void onLoginSuccess(VipUser user) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
		// Any other message disables the code button without starting a countdown.
		activity.btn_get_code.setEnabled(false);
	}

	@Override
	protected void onErrorMessage(String v) {
	}

	@Override
	protected void onServerError(String v) {
	}

	@Override
	protected void onDynamicSent(String msg) {
	}

	@Override
	protected void onRetry() {
	}

	@Override
	protected void onFailure() {
	}

}
