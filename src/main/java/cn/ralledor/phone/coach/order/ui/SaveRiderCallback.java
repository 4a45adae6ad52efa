/*
 * Handles a save-rider reply for UpdateRiderActivity. The returned OftenUse is inserted through
 * sqliteHanler and the activity finishes. An error shows a toast, and the progress messages are
 * ignored.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.OftenUse;

class SaveRiderCallback extends TypedResultHandler<OftenUse> {
	final UpdateRiderActivity activity;
	SaveRiderCallback(UpdateRiderActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	@Override
	protected void onResult(OftenUse data) {
		// Only this path calls finish, so after an error the activity stays open.
		activity.sqliteHanler.insert(data);
		activity.finish();
	}
	
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
	}
	@Override
	protected void onSecondMessage(String addMessage) {
	}
	@Override
	protected void onFirstMessage(String addMessage) {
	}
}
