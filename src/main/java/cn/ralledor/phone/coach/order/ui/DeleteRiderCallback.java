/*
 * Completes a delete-rider request from AppendRiderActivity. A result writes the activity's
 * oftenUse back through sqliteHanler with an id= condition and finishes the activity. An error
 * shows a toast, and the progress messages are ignored.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

class DeleteRiderCallback extends TypedResultHandler {
	final AppendRiderActivity activity;
	DeleteRiderCallback(AppendRiderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onResult(Object result) {
		// The result arrives as Object and is cast to String, so any other type throws.
		onRiderDeleted((String)result);
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}
	
	protected void onRiderDeleted(String data) {
		// The condition is built from getId(); an id of 7 gives "id=7".
		activity.sqliteHanler.update(activity.oftenUse, "id="+activity.oftenUse.getId());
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
