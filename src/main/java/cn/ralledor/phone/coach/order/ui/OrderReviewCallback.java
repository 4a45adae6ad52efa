/*
 * Closes OrderReviewActivity after a review is submitted. It shows the reply in a toast prefixed
 * with the order number, resets CoachGlobals.isReady to false and returns RESULT_OK to the caller.
 * Errors are only shown as a toast and leave the screen open.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

class OrderReviewCallback extends TypedResultHandler {
    final OrderReviewActivity activity;

    OrderReviewCallback(OrderReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(Object data) {
        // The raw handler data is cast to String, so a result of any other type throws
        // ClassCastException here.
        String result = (String) data;
        finishWithMessage(result);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    protected void finishWithMessage(String message) {
        // One branch shows a fixed success text after the order number, and the other shows the
        // reply itself, where a null reply prints as "null". Both branches then reset isReady and
        // finish with RESULT_OK.
        if (message != null && "".equals(message)) {
            MyApplication.showToast(activity.orderNo.getOrderno() + " 订单点评成功!");
        } else {
            MyApplication.showToast(activity.orderNo.getOrderno() + " " + message);
        }
        CoachGlobals.isReady = false;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onError(String message) {
        MyApplication.showToast(message);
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
