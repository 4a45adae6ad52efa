/*
 * Abstract Handler that dispatches the numeric codes posted by the API and callback classes to
 * typed hooks. handleMessage switches on what, casts obj for each hook, and routes unknown codes
 * to onOtherMessage on the Handler's thread.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

public abstract class LoginHandler extends Handler {

	protected abstract void onErrorMessage(String message);

	protected abstract void onServerError(String message);

	protected abstract void onLoginSuccess(VipUser vipUser);

	protected abstract void onLoginFailure(String message);

	protected abstract void onResetPassword(ResetPasswordUse resetPassword);

	protected abstract void onTimeout();

	protected abstract void onFailure();

	protected abstract void onStart();

	protected abstract void onFinish();

	protected abstract void onOtherMessage(Message msg);

	protected abstract void onRetry();

	protected abstract void onDynamicSent(String mBaseDynamicFlag);

	@Override
	public void handleMessage(Message msg) {
		// The casts trust the sender. Codes 1, 2, 4 and 11 expect a String or null, and code 3
		// expects a VipUser; any other type throws ClassCastException.
		switch (msg.what) {
		case 1:// 第一层错误
			onErrorMessage((String) msg.obj);
			break;
		case 2:// 第二层错误
			onServerError((String) msg.obj);
			break;
		case 3:// 登录成功
			onLoginSuccess((VipUser) msg.obj);
			break;
		case 4:// 用户未激活
			onLoginFailure((String) msg.obj);
			break;
		case 5:// 取回密码
			// Any obj that is not a ResetPasswordUse, null included, reaches onResetPassword as
			// null.
			if (msg.obj instanceof ResetPasswordUse) {
				onResetPassword((ResetPasswordUse) msg.obj);
			} else {
				onResetPassword(null);
			}
			break;
		case 6:// 无 break，继续执行 onFailure
			onTimeout();
		case 7:
			onFailure();
			break;
		case 8:
			onStart();
			break;
		case 9:
			onFinish();
			break;
		case 10:
			onRetry();
			break;
		case 11:// 电话获取动态密码，无 break，继续执行 onOtherMessage
			onDynamicSent((String) msg.obj);
		default:
			onOtherMessage(msg);
			break;
		}
	}

}
