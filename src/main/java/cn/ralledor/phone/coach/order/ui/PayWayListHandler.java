/*
 * Handler that receives the list of payment methods for the result screen's order and opens the
 * pay screen with both. The order goes in under "Orders" and the list under "WayOfPaylist". The
 * result screen then finishes so that Back does not return to it, and the message hooks only show
 * and close the loading dialog.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.TypedResultHandler;

import java.util.ArrayList;

class PayWayListHandler extends TypedResultHandler<ArrayList<WayOfPay>> {


    PayWayListHandler(PayResultActivity activity) {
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
	protected void onResult(ArrayList<WayOfPay> result) {
    	Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("WayOfPaylist", result);
         activity.startActivity(intent);
         activity.finish();
    }

    @Override
    protected void onError(String msg) {
    }

    final PayResultActivity activity;

}
