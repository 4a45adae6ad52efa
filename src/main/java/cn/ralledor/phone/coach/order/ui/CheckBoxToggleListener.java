/*
 * Flips the CheckBox stored as the clicked view's tag, so a click anywhere on that view toggles
 * the box.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class CheckBoxToggleListener implements OnClickListener {
	final OrderActivity activity;
	CheckBoxToggleListener(OrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a CheckBox, or this cast fails.
		CheckBox cb = (CheckBox) v.getTag();
		if (cb.isChecked()) {
			cb.setChecked(false);
		} else {
			cb.setChecked(true);
		}
	}
}
