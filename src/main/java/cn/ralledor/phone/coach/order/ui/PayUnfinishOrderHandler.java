/*
 * Handler for the unfinished-order lookup on the result screen. The two message hooks show and
 * close the loading dialog, and an error closes the whole screen. A result copies the remaining
 * time onto the order as its expiry time and then loads the share info.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.PayUnfinishOrder;

class PayUnfinishOrderHandler extends TypedResultHandler<PayUnfinishOrder> {


    PayUnfinishOrderHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.dialog.show(msg);
    }

    @Override
    protected void onSecondMessage(String msg) {
        try {
            activity.dialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {
       
    }

    @Override
    protected void onError(String msg) {
        activity.finish();
    }

    @Override
    protected void onResult(PayUnfinishOrder result) {
    	activity.orders.setExpiretime(result.getRemainTime());
    	activity.loadShareInfo();
    }

    final PayResultActivity activity;
}
