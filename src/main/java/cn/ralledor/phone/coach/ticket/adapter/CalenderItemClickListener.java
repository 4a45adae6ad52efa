/*
 * Handles taps on calendar rows. It takes the row position from the clicked view's tag, splits
 * that adapter item on "|" and picks an action by the adapter's sourceName. It either opens a
 * schedule search screen with the chosen date or hands the date back to the calendar screen as its
 * result.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

class CalenderItemClickListener implements android.view.View.OnClickListener {
	final CalenderListViewAdapter adapter;
	CalenderItemClickListener(CalenderListViewAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// The Integer tag is written by CalenderListViewAdapter.getView on every bind, so a
		// recycled row still maps to its current item.
		int currentItemIndex = (Integer) v.getTag();
		String item = adapter.items.get(currentItemIndex);
		String[] parts = item.split("\\|");
		// A sourceName that matches none of the three names makes the tap do nothing.
		if ("PhoneScheduleSearchActivity".equals(adapter.sourceName)) {
			openActivity(parts, PhoneScheduleSearchActivity.class);
		} else if ("SearchSchedulerActivity".equals(adapter.sourceName)) {
			openActivity(parts, SearchSchedulerActivity.class);
		}else if ("HomePageHomeActivity".equals(adapter.sourceName)) {
		// For an item "yyyy-MM-dd|A|B" the extras are "yyyy-MM-dd" and "B (A)". Result code 23 is
		// returned, so adapter.context must be a CanlendarActivity.
		Intent intent = new Intent();
		intent.putExtra("dataday", parts[0]);
		intent.putExtra("lunarday", parts[2] + " ("+ parts[1] +")");
		CoachGlobals.departCityName= parts[0];//保存选择的日期
		CoachGlobals.arriveCityName= parts[2] + " ("+ parts[1] +")";//保存选择日期对应的说明
		((CanlendarActivity) adapter.context).setResult(23, intent);
		((CanlendarActivity) adapter.context).finish();
	}
	}

	/**
	 * Uses the same two extras and needs at least three "|" fields; the context must also be an
	 * Activity for the transition call.
	 */
	public void openActivity(String[] parts, Class<?> target) {
		Intent intent = new Intent(adapter.context, target);
		intent.putExtra("dataday", parts[0]);
		intent.putExtra("lunarday", parts[2] + " ("+ parts[1] +")");
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.zoom_enter,0);
	}
}
