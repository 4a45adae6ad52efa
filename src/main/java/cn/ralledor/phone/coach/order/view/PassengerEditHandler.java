/*
 * Handles the update callbacks for PassengerEditFragment. The first message shows the fragment's
 * loading dialog and the second dismisses it. Errors become a toast. A result hands the fragment's
 * oftenUse back to the activity with code 2; other messages are ignored.
 */
package cn.ralledor.phone.coach.order.view;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

class PassengerEditHandler extends TypedResultHandler<String> {
	
	final PassengerEditFragment fragment;
	 PassengerEditHandler(PassengerEditFragment f) {
		fragment = f;
	}

	@Override
	protected void onOtherMessage(Message m) {
		
	}

	protected void onAddSuccess(String t) {
		// The result string t is not used; the activity receives the edited passenger object.
		fragment.activity.setMsg(fragment.oftenUse, 2);
	}

	@Override
	protected void onError(String msg) {
		MyApplication.showToast(msg);
	}
 
	@Override
	protected void onSecondMessage(String msg) {
		try {
			fragment.dialog.dismiss(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	@Override
	protected void onFirstMessage(String msg) {

		fragment.dialog.show(msg);

	}

	@Override
	protected void onResult(String t)  {
		onAddSuccess(t);
	}
}
