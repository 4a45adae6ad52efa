/*
 * After the pay method list arrives for OrderActivity, it clears CoachGlobals.oftenUsePassengers,
 * opens PayActivity with the order given at construction and the list as extras, and finishes the
 * order screen. Errors are ignored, so the screen stays open and shows no message. Progress
 * messages go to the activity's dialog.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

/**
 * 支付方式列表回调
 */
class WayOfPayListCallback extends TypedResultHandler<ArrayList<WayOfPay>> {
    final OrderActivity activity;
    /**
     * orders is fixed at construction, so the order sent is the one given when the callback was
     * created, not any later value on the activity.
     */
    private final Orders orders;

    WayOfPayListCallback(OrderActivity activity, Orders orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    protected void onResult(ArrayList<WayOfPay> payList) {
        // The passenger list is cleared only on success, just before OrderActivity finishes.
        CoachGlobals.oftenUsePassengers.clear();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("Orders", orders);
        intent.putExtra("WayOfPaylist", payList);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onError(String message) {
    }

    @Override
    protected void onSecondMessage(String message) {
        try {
            activity.progressDialog.dismiss(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFirstMessage(String message) {
        activity.progressDialog.show(message);
    }
}
