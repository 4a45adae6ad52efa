/*
 * Receives a loaded order for OrderDetailActivity and fills its screen. The order and its tickets
 * are stored on the activity, and a GridViewAdapter is built over the order and attached to
 * ls_orderdetails. The title theme and the class-specific layout are applied after that. Errors
 * are ignored, and progress messages go to the activity's dialog.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.adapter.GridViewAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;

class OrderDetailCallback extends TypedResultHandler<Orders> {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String message) {
        activity.progressDialog.show(message);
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
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(Orders data) {
        activity.order = data;
        // tickets is read through activity.order right after the assignment, so null data throws
        // here before any adapter is set.
        activity.tickets = activity.order.getTicket();
        activity.viewAdapter = new GridViewAdapter(activity, activity.order);
        activity.ls_orderdetails.setAdapter(activity.viewAdapter);
        activity.checkTitleTheme();
        activity.loadLayoutByClassName();

    }

    @Override
    protected void onError(String message) {
    }
}
