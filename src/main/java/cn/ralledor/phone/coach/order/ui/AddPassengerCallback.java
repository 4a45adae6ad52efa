/*
 * Handles the reply to an add-passenger request for AppendRiderActivity. The first OftenUse in the
 * reply takes the activity's baoxian value as both its premium count and premium state. It is then
 * appended to both shared CoachGlobals lists, and the activity finishes. The second message closes
 * the dialog, and errors are only logged.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;

import java.util.ArrayList;

class AddPassengerCallback extends TypedResultHandler<OftenUseChange> {
	final AppendRiderActivity activity;
	AddPassengerCallback(AppendRiderActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onFirstMessage(String addMessage) {
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.dialog.dismiss("正在增加乘车人");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onOtherMessage(Message msg) {
	}

	@Override
	protected void onResult(OftenUseChange data) {
		ArrayList<OftenUse> oftenUses = data.getOftenUses();
		if (oftenUses != null) {
			// Only index 0 is read, so a non-null reply list must hold at least one entry, since
			// get(0) on an empty list throws.
			OftenUse oftenUser = oftenUses.get(0);
			oftenUser.setPremiumcount(activity.baoxian);
			oftenUser.setPremiumstate(activity.baoxian);
			CoachGlobals.oftenUsePassengers.add(oftenUser);
			CoachGlobals.oftenUseList.add(oftenUser);
		}
		// Runs even when the list is null, so in that case the activity closes without adding
		// anyone to the shared lists.
		activity.finish();
	}
	
	@Override
	protected void onError(String errorMessage) {
		AppLog.error("findPassenger", errorMessage);
	}
}
