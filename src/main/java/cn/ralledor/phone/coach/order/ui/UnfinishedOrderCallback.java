/*
 * Pay-order callback bound to the unfinished-order screen. Each of its hooks, from onStart through
 * onFinish, handleExtra and onMessageText, has an empty body, so every event the pay handler
 * reports is ignored here. It keeps the activity only as a reference, and any reaction to a pay
 * step has to be added to these overrides.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.OrderPayHandler;

class UnfinishedOrderCallback extends OrderPayHandler {


    UnfinishedOrderCallback(UnfinishedOrderActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    protected void onFirstMessage(String content) {

    }

    @Override
    protected void onStart() {
    }


    @Override
    protected void onWaiting() {

    }

    @Override
    protected void onLoading() {

    }


    @Override
    protected void onSuccess(String msg) {

    }

    @Override
    protected void showError(String msg) {

    }

    @Override
    protected void onSecondMessage(String content) {

    }

    @Override
    protected void onTimeout() {

    }

    @Override
    protected void onOrderPaid(Orders order) {

    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void handleExtra(Message msg) {

    }

    @Override
    protected void onMessageText(String msg) {

    }


    final UnfinishedOrderActivity activity;
}
