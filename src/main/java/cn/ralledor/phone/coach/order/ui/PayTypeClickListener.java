/*
 * Records the pay method tapped in OrderPaySelectedActivity's list and asks activity.ps for the
 * order's payment parameters, with the reply going to activity.handler. When CoachGlobals.ratio
 * and lastUpdateTime are both non-zero, the coupon variant is used, with lastUpdateTime passed as
 * the vipid argument. Otherwise the plain request is sent with only the order number and pay type
 * id.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.coach.common.CoachGlobals;

class PayTypeClickListener implements AdapterView.OnItemClickListener {
    final OrderPaySelectedActivity activity;

    PayTypeClickListener(OrderPaySelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes wayOfPay_list directly, so the list must be in the same order as the
        // adapter's items.
        WayOfPay payBean = activity.wayOfPay_list.get(position);
        activity.PAYTYPESELECTED = payBean.getPaytradename();
        activity.payTypeId = payBean.getId();
        if (CoachGlobals.ratio != 0 && CoachGlobals.lastUpdateTime != 0) {
            String vipid = String.valueOf(CoachGlobals.lastUpdateTime);
            String payTypeId = String.valueOf(activity.payTypeId);

            activity.ps.createPhoneParamsWithCoupon(activity.orders.getOrderno(),
                    vipid, payTypeId, activity.handler);
        } else {
            AppLog.debug("", "" + activity.orders.getOrderno() + "" +
                    activity.orders.getPassengerphone());
            activity.ps.createPhoneParams(activity.orders.getOrderno(), String
                    .valueOf(activity.payTypeId), activity.handler);
        }

    }
}
