/*
 * Completes the phone change on ModifyPhoneActivity: progress messages drive activity.dialog,
 * errors become toasts, and a result resets the code button, parses the reply as a JihuoResult and
 * may open BindOfCellPhoneNumberActivity before closing.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.festicity.ui.BindOfCellPhoneNumberActivity;
import cn.ralledor.phone.user.bean.JihuoResult;

import com.google.gson.Gson;

class ModifyPhoneHandler extends TypedResultHandler {
	final ModifyPhoneActivity activity;

	ModifyPhoneHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(Object obj) {
		saveAndFinish((String)obj);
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

		// activity.user is passed to preferenceHandle.a first, then the countdown state and button
		// are reset.
		activity.preferenceHandle.a(activity.user);

		activity.timeCount = 0;
		activity.btn_get_code.setText(activity
				.getString(R.string.regist_send_validate));
		activity.btn_get_code.setEnabled(true);

		// 激活活动开启时，打开绑定手机号页面
		JihuoResult jihuoresult = new Gson().fromJson(result,
				JihuoResult.class);

		// isIsopen only decides whether the binding page opens; the screen finishes either way.
		if (jihuoresult.isIsopen()) {
			Intent intent = new Intent(activity,
					BindOfCellPhoneNumberActivity.class);
			intent.putExtra("result", jihuoresult);

			activity.startActivity(intent);
		}

		activity.finish();
	}

	@Override
	protected void onError(String error) {
		MyApplication.showToast(error);
	}

}
