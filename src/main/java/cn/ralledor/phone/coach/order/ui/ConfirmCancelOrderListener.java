/*
 * Click handler that cancels the current order through the activity's server. It reads the order
 * number, userId and hander from the PayResultActivity at click time, so these must be set by
 * then.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

import cn.ralledor.phone.coach.common.ApiUrls;

class ConfirmCancelOrderListener implements View.OnClickListener {
	
	ConfirmCancelOrderListener(PayResultActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {

        // Cancels the order by its number; the result goes to the activity's handler, which goes home.
        activity.server.cancelOrderByNo(ApiUrls.apiBaseUrl, activity.orders.getOrderno(), activity.userId, activity.hander);

    }
	final PayResultActivity activity;

}
