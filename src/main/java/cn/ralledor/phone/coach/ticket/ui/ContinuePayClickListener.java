/*
 * Holds the OrderCheckTask and the schedule that was chosen. On click it closes the task's
 * unfinished-order dialog, then calls loadPassedStation on the task's activity.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

/**
 * 未完成订单弹窗的继续购票：关闭弹窗，按可下单的情况继续，加载下单配置后进入订单页。
 */
class ContinuePayClickListener implements View.OnClickListener {

	final OrderCheckTask task;
	private final WebScheduleVo scheduleVo;

	ContinuePayClickListener(OrderCheckTask task, WebScheduleVo scheduleVo) {
		this.task = task;
		this.scheduleVo = scheduleVo;
	}

	@Override
	public void onClick(View v) {
		task.unfinishedOrderDialog.dismiss();
		// The activity id, and the city url and IP from CoachGlobals, are read at click time, so
		// they reflect the current city rather than the one when the dialog opened.
		task.activity.loadPassedStation(task.activity.id, CoachGlobals.cityMessage.getUrl(),
				CoachGlobals.cityMessage.getIP(), scheduleVo);
	}
}
