/*
 * Copies a rider row's insurance checkbox into the rider's premium fields and writes that rider
 * back into the shared CoachGlobals.oftenUseList at the row position.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;

class PremiumCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RiderListAdapter adapter;
	private final OftenUse rider;
	private final int position;
	PremiumCheckListener(RiderListAdapter adapter, OftenUse rider, int position) {
		this.adapter = adapter;
		this.rider = rider;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked sets both premium state and count to 1 and unchecked sets both to 0, so this
		// listener never records more than one premium copy.
		if (isChecked) {
			rider.setPremiumstate("1");
			rider.setPremiumcount("1");
		} else {
			rider.setPremiumstate("0");
			rider.setPremiumcount("0");
		}

		// Relies on the row position matching the rider's index in CoachGlobals.oftenUseList.
		CoachGlobals.oftenUseList.set(position, rider);

	}
}
