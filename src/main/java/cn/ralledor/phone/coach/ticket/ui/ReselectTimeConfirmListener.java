package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

/**
 * 班次发车时间有修改的弹窗【确定】：关闭弹窗，重新查询班次列表以便重新选择。
 */
class ReselectTimeConfirmListener implements View.OnClickListener {

	final OrderCheckTask task;

	ReselectTimeConfirmListener(OrderCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.reselectTimeDialog.dismiss();
		task.activity.loadLayoutByClassName();
	}
}
