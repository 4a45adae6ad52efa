/*
 * Fetches one order list for VipFindOrderActivity and forwards it to the handler picked by
 * orderType: "0" uses allHandler, "1" uses waitreviewHandler, and any other value sends nothing.
 * Results are posted as what 0 with the list in obj, and errors as what 1 with a null obj. The
 * second message dismisses the progress dialog, updates count1, count and isFirst, and posts an
 * empty what 2.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

class FindOrdersCallback extends TypedResultHandler<ArrayList<Orders>> {
	final VipFindOrderActivity activity;
	/**
	 * Picks the target handler; it is compared with equals, so a null orderType throws here.
	 */
	private final String orderType;
	FindOrdersCallback(VipFindOrderActivity activity, String orderType) {
		this.activity = activity;
		this.orderType = orderType;
	}
	
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		// count1 becomes 1 and is added to count2. isFirst is cleared only when the sum is 2, for
		// example when count2 is 1. Both branches dismiss the dialog the same way.
		activity.count1 = 1;
		activity.count = activity.count1 + activity.count2;
		if (activity.isFirst && activity.count == 2) {
			activity.isFirst = false;
			try {
				activity.progressDialog.dismiss(addMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				activity.progressDialog.dismiss(addMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (orderType.equals("0")) {
			// The empty what 2 message follows the dismiss, after the list or error message posted
			// by the other callbacks.
			activity.allHandler.sendEmptyMessage(2);
		} else if (orderType.equals("1")) {
			activity.waitreviewHandler.sendEmptyMessage(2);
		}
	}
	
	@Override
	protected void onOtherMessage(Message msg) {
	}
	@Override
	protected void onResult(ArrayList<Orders> orders) {
		Message msg = new Message();
		msg.obj = orders;
		msg.what = 0;
		if (orderType.equals("0")) {
			activity.allHandler.sendMessage(msg);
		} else if (orderType.equals("1")) {
			activity.waitreviewHandler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onError(String errorMessage) {
		// 显示获取数据异常页
		Message msg = new Message();
		msg.obj = null;
		msg.what = 1;
		if (orderType.equals("0")) {
			activity.allHandler.sendMessage(msg);
		} else if (orderType.equals("1")) {
			activity.waitreviewHandler.sendMessage(msg);
		}
	}
}
