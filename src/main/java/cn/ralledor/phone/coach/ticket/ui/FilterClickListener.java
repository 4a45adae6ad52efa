/*
 * Applies the filter panel's check boxes to the activity's filter when clicked. The panel is
 * hidden, the time and station masks are rewritten from the boxes, and then the activity
 * re-filters and refreshes its date UI. Both masks are read and written through activity.filter,
 * so bits these methods do not touch keep their earlier value.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class FilterClickListener implements View.OnClickListener {
	final SearchSchedulerActivity activity;
	private final LinearLayout stationLayout;
	private final CheckBox morningBox;
	private final CheckBox afternoonBox;
	private final CheckBox eveningBox;
	private final CheckBox lateNightBox;

	FilterClickListener(SearchSchedulerActivity activity, LinearLayout stationLayout, CheckBox morningBox,
						CheckBox afternoonBox, CheckBox eveningBox, CheckBox lateNightBox) {
		this.activity = activity;
		this.stationLayout = stationLayout;
		this.morningBox = morningBox;
		this.afternoonBox = afternoonBox;
		this.eveningBox = eveningBox;
		this.lateNightBox = lateNightBox;
	}

	@Override
	public void onClick(View v) {
		activity.hideFilterPanel();
		// Both masks are rewritten before applyFilter runs, so filtering sees the current box
		// states.
		updateTimeFilter();
		updateStationFilter();
		activity.applyFilter();
		activity.refreshDateUI();
	}

	/**
	 * 更新上车站筛选结果
	 */
	public void updateStationFilter() {
		// Every child of stationLayout is cast to CheckBox, so the layout must hold only check
		// boxes.
		final int count = stationLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			CheckBox box = (CheckBox) stationLayout.getChildAt(i);
			// The child at index i owns bit i of the station mask, e.g. index 3 gives 2^3 = 8;
			// checking sets that bit and unchecking clears it.
			int filterCode = (int) Math.pow(2, i);
			if (box.isChecked()) {
				activity.filter.setStation(activity.filter.getStation() | filterCode);
			} else {
				activity.filter.setStation(activity.filter.getStation() & ~filterCode);
			}
		}
	}

	/**
	 * 更新时间筛选结果
	 */
	public void updateTimeFilter() {
		//上午
		if (morningBox.isChecked()) {
			// The four boxes own bits 1, 2, 4 and 8 in that order, each set or cleared on its own.
			// For example, with only the first and third checked, the low four bits become 0101 =
			// 5.
			activity.filter.setTime((byte) (activity.filter.getTime() | 1));
		} else {
			activity.filter.setTime((byte) (activity.filter.getTime() & ~1));
		}
		//下午
		if (afternoonBox.isChecked()) {
			activity.filter.setTime((byte) (activity.filter.getTime() | 2));
		} else {
			activity.filter.setTime((byte) (activity.filter.getTime() & ~2));
		}
		//晚上
		if (eveningBox.isChecked()) {
			activity.filter.setTime((byte) (activity.filter.getTime() | 4));
		} else {
			activity.filter.setTime((byte) (activity.filter.getTime() & ~4));
		}
		//凌晨
		if (lateNightBox.isChecked()) {
			activity.filter.setTime((byte) (activity.filter.getTime() | 8));
		} else {
			activity.filter.setTime((byte) (activity.filter.getTime() & ~8));
		}
	}
}
