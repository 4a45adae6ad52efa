/*
 * Click handler that uses the OrderCheckTask's dialog and activity. It dismisses
 * unfinishedOrderDialog before starting the next screen.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;

/**
 * 未完成订单弹窗的【支付订单】：关闭弹窗，打开未完成订单页。
 */
class PayUnfinishedClickListener implements View.OnClickListener {

	final OrderCheckTask task;

	PayUnfinishedClickListener(OrderCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.unfinishedOrderDialog.dismiss();
		// task.activity serves as both the Intent context and the starter, and no extras are
		// passed.
		task.activity.startActivity(new Intent(task.activity, UnfinishedOrderActivity.class));
	}
}
