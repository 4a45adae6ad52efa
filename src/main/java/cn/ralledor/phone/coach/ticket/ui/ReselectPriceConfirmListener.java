package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

/**
 * 班次票价有修改的弹窗【确定】：关闭弹窗，重新查询班次列表以便重新选择。
 */
class ReselectPriceConfirmListener implements View.OnClickListener {

	final OrderCheckTask task;

	ReselectPriceConfirmListener(OrderCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.reselectPriceDialog.dismiss();
		task.activity.loadLayoutByClassName();
	}
}
