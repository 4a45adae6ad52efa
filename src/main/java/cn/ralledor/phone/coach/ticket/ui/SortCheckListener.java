/*
 * When a sort button becomes checked, the list is sorted by that button's id, all four sort
 * buttons are unchecked and the filter panel is hidden; an uncheck does nothing.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.widget.CompoundButton;

class SortCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SearchSchedulerActivity activity;

	SortCheckListener(SearchSchedulerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Sorting uses the id of the button that fired, before the buttons are cleared.
			activity.sortByMenuId(buttonView.getId());
			activity.rb_time_low.setChecked(false);
			activity.rb_time_high.setChecked(false);
			activity.rb_price_low.setChecked(false);
			activity.rb_price_high.setChecked(false);
			activity.hideFilterPanel();
		}
	}
}
