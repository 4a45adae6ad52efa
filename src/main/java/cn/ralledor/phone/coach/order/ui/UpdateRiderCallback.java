/*
 * Applies an edited rider from UpdateRiderActivity to both shared CoachGlobals lists once the
 * update reply arrives. The list named by from is overwritten at pos. The other list is searched
 * by id with indexOfId and updated only on a match. Each slot gets its own new OftenUse built from
 * activity.oftenUse. Any other from value changes neither list, and the activity finishes either
 * way.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;

class UpdateRiderCallback extends TypedResultHandler {
	final UpdateRiderActivity activity;
	UpdateRiderCallback(UpdateRiderActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onResult(Object result) {
		// The result arrives as Object and is cast to String, so any other type throws.
		onRiderUpdated((String)result);
	}
	
	@Override
	protected void onOtherMessage(Message msg) {
	}
	
	protected void onRiderUpdated(String data) {
		if ("OrderActivity".equals(activity.from)) {
			// In this branch pos indexes oftenUsePassengers, so it must be in range there or set
			// throws.
			CoachGlobals.oftenUsePassengers.set(
					activity.pos, new OftenUse(
							activity.oftenUse));
			// A result of -1 means the rider is absent from oftenUseList, and then that list is
			// left unchanged.
			if (activity.indexOfId(CoachGlobals.oftenUseList,
					activity.oftenUse.getId()) != -1) {
				CoachGlobals.oftenUseList
						.set(activity.indexOfId(CoachGlobals.oftenUseList,activity.oftenUse.getId()),
								new OftenUse(activity.oftenUse));
			}
		} else if ("AddRiderAdppter".equals(activity.from)) {
			// In this branch pos indexes oftenUseList instead.
			CoachGlobals.oftenUseList.set(
					activity.pos, new OftenUse(
							activity.oftenUse));
			// Mirrors the first branch: oftenUsePassengers is updated only if it already holds a
			// rider with this id.
			if (activity.indexOfId(CoachGlobals.oftenUsePassengers,
					activity.oftenUse.getId()) != -1) {
				CoachGlobals.oftenUsePassengers
						.set(activity.indexOfId(CoachGlobals.oftenUsePassengers,
								activity.oftenUse.getId()),
								new OftenUse(activity.oftenUse));
			}
		}
		activity.finish();
	}

	
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
	}
	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.dialog.dismiss(addMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.dialog.show(addMessage);
	}
	
}
