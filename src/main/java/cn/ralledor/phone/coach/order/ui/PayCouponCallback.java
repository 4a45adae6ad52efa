/*
 * Passes the coupon query result string straight to PayActivity.showCoupons. The error, progress
 * and other-message callbacks are empty, so a failed query changes nothing on screen.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;

/**
 * 优惠券查询回调
 */
class PayCouponCallback extends TypedResultHandler<String> {
    final PayActivity activity;

    PayCouponCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(String result) {
        activity.showCoupons(result);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onError(String message) {
    }

    @Override
    protected void onSecondMessage(String message) {
    }

    @Override
    protected void onFirstMessage(String message) {
    }
}
