/*
 * Handles the reply to an order submitted from OrderActivity. The progress dialog follows the
 * first and second messages, and an error is shown as a toast. A returned Orders goes to payOrder.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 运行提交订单业务过程的执行器
 */
class OrderSubmitCallback extends TypedResultHandler<Orders> {
	final OrderActivity activity;
	OrderSubmitCallback(OrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.progressDialog.dismiss(addMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onOtherMessage(Message msg) {
		
	}
	@Override
	protected void onResult(Orders data) {
		activity.payOrder(data);
		// The flag is cleared only after payOrder returns, so if payOrder throws, isReady stays
		// set.
		CoachGlobals.isReady = false;
	}
	
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
	}
}
