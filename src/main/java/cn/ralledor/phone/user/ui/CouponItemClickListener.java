/*
 * Handles taps on coupon rows in MyCouponActivity; only a coupon with isouttime 0 and status 0
 * shown from mList2 is picked, storing its id and amount in CoachGlobals and closing the screen.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.common.CoachGlobals;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final MyCouponActivity activity;

	CouponItemClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		int isouttime = activity.mList.get(position).getIsouttime();
		int status =activity.mList.get(position).getStatus();
		
		if (0== isouttime && 0== status) {

			// The shown list is told apart by reference, so a tap acts only while mList is the
			// mList2 object itself; mList1 rows do nothing.
			if (activity.mList == activity.mList1) {	
				
			}else if(activity.mList == activity.mList2){
				CoachGlobals.lastUpdateTime = activity.mList.get(position).getCouponid();
				CoachGlobals.ratio = activity.mList.get(position).getCouponamount();
				activity.finish();
			}

		}
	}
}
