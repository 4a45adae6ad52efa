/*
 * Passes the stages of a bus-orders request to the activity's allHandler. The first progress
 * message shows the loading dialog. The second dismisses the dialog and sends what 2. A loaded
 * list sets CoachGlobals.isReady and is sent as what 0, and an error is sent as what 1 with no
 * object.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

class HomePageBusOrdersCallback extends TypedResultHandler<ArrayList<Orders>> {
	final HomePageBusOrderActivity activity;

	HomePageBusOrdersCallback(HomePageBusOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onFirstMessage(String msg) {

		activity.progressDialog.show(msg);

	}

	@Override
	protected void onSecondMessage(String msg) {
		// count1 is always 1 here, so count is 1 plus count2, and isFirst clears only when count2
		// is 1 (1 + 1 = 2). All three branches dismiss the dialog either way.
		activity.count1 = 1;
		activity.count = activity.count1 + activity.count2;
		if (activity.isFirst) {
			if (activity.count == 2) {
				activity.isFirst = false;
				try {
					activity.progressDialog.dismiss(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					activity.progressDialog.dismiss(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				activity.progressDialog.dismiss(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		activity.allHandler.sendEmptyMessage(2);

	}

	@Override
	protected void onOtherMessage(Message msg) {

	}

	@Override
	protected void onResult(ArrayList<Orders> obj) {
		CoachGlobals.isReady = true;
		// The list travels as the message object, so the handler must cast obj back to the list
		// for what 0.
		Message refreshMsg = new Message();
		refreshMsg.obj = obj;
		refreshMsg.what = 0;
		activity.allHandler.sendMessage(refreshMsg);

	}

	@Override
	protected void onError(String error) {

		Message refreshMsg = new Message();
		refreshMsg.obj = null;
		refreshMsg.what = 1;
		activity.allHandler.sendMessage(refreshMsg);
	}
}
