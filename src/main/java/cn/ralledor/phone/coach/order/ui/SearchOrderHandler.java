/*
 * Handler for the order search screen. The first message shows the loading dialog and the second
 * closes it with the given text, and errors become a toast. A found order opens the order detail
 * screen with the order under "orders" and an "OrderTAG" of 55, while the search screen stays open
 * beneath it.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

class SearchOrderHandler extends TypedResultHandler<Orders> {
    SearchOrderHandler(SearchOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onOtherMessage(Message msg) {

    }

    @Override
    protected void onError(String msg) {
        MyApplication.showToast(msg);
    }

    @Override
    protected void onResult(Orders orders) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orders", orders);
        intent.putExtra("OrderTAG", 55);
        activity.startActivity(intent);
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
    protected void onFirstMessage(String msg) {
        activity.dialog.show(msg);

    }


    final SearchOrderActivity activity;

}
