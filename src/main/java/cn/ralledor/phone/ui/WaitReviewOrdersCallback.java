/*
 * Reports the awaiting-review order query to the activity's waitreviewHandler as messages. What 0
 * carries the orders on success, what 1 carries null on error, and what 2 is sent when the request
 * ends. A success also sets CoachGlobals.isReady. The start-of-request progress dialog is shown
 * only once isFirst is false.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

/**
 * 等待点评的订单回调
 */
class WaitReviewOrdersCallback extends TypedResultHandler<ArrayList<Orders>> {
	final HomePageBusOrderActivity activity;

	WaitReviewOrdersCallback(HomePageBusOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@Override
	protected void onResult(ArrayList<Orders> normalPrice) {
		CoachGlobals.isReady = true;

		Message msg1 = new Message();

		msg1.obj = normalPrice;
		msg1.what = 0;

		activity.waitreviewHandler.sendMessage(msg1);
	}

	@Override
	protected void onError(String error) {
		Message msg = new Message();
		msg.obj = null;
		msg.what = 1;
		activity.waitreviewHandler.sendMessage(msg);
	}

	@Override
	protected void onSecondMessage(String error) {
		// count2 = 1 marks this request done. If count1 is also 1, the sum is 2, and on the first
		// load isFirst is cleared so later requests show progress.
		activity.count2 = 1;

		activity.count = activity.count1 + activity.count2;

		if (activity.isFirst == true && activity.count == 2) {

			activity.isFirst = false;

			try {
				activity.progressDialog.dismiss(error);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				activity.progressDialog.dismiss(error);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		activity.waitreviewHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onFirstMessage(String tag) {
		if (activity.isFirst == false) {
			activity.progressDialog.show(tag);
		}
	}

}
