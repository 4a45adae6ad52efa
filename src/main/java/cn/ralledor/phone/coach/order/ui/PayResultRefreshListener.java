/*
 * Click listener that asks the server again for the ticket result of the current order number,
 * with replies going to the activity's handler.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

import cn.ralledor.phone.coach.common.ApiUrls;

class PayResultRefreshListener implements View.OnClickListener {
	
	PayResultRefreshListener(PayResultActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {

        // activity.server is used without a check, so it must exist before the button can be
        // tapped.
        activity.server.checkTicketResult(activity.orders.getOrderno(), activity.hander);

    }
	final PayResultActivity activity;

}
