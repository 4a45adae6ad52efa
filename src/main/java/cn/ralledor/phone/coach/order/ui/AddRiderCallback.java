/*
 * Reacts to an add-rider request from AppendRiderActivity, branching on the activity's from value.
 * When it came from OrderActivity, a result reloads the riders with the activity's config, and the
 * dialog is closed only on error. Otherwise the dialog closes on the second message and a result
 * finishes the activity.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.OftenUse;

class AddRiderCallback extends TypedResultHandler<OftenUse> {
	final AppendRiderActivity activity;
	AddRiderCallback(AppendRiderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}
	
	@Override
	protected void onResult(OftenUse data) {
		if ("OrderActivity".equals(activity.from)) {
			activity.loadRiders(activity.config);
		} else {
			activity.finish();
		}
	}

	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
		if ("OrderActivity".equals(activity.from)) {
			try {
				activity.dialog.dismiss("正在增加乘车人");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		// The OrderActivity case skips the dismiss here; within this class that case closes the
		// dialog only in onError.
		if (!"OrderActivity".equals(activity.from)) {
			try {
				activity.dialog.dismiss("正在增加乘车人");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFirstMessage(String addMessage) {
		activity.dialog.show("正在增加乘车人");
	}
}
