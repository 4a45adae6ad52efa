package cn.ralledor.phone.coach.order.view;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.OftenUse;

 /**
  * Fills the fragment's dialog and activity with save progress and the saved result.
  */
 class OftenUseCallback extends TypedResultHandler<OftenUse> {
	final PassengerEditFragment fragment;

	 OftenUseCallback(PassengerEditFragment instance) {
		super();
		fragment = instance;
	}

	@Override
	protected void onSecondMessage(String msg) {
		// Exceptions from dismissing are logged and swallowed, so a failure here does not crash
		// the callback.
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
	protected void onOtherMessage(Message msg) {

	}

	@Override
	protected void onResult(OftenUse response) {
		// The saved entity is passed to the fragment's activity with code 1.
		fragment.activity.setMsg(response, 1);

		MyApplication.showToast("保存成功");
	}

	@Override
	protected void onError(String msg) {
		MyApplication.showToast(msg);
	}
}
