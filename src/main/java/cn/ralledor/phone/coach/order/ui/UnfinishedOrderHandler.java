/*
 * Plain Android Handler tied to the unfinished-order screen. Its handleMessage has an empty body,
 * so every message it receives is dropped.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Handler;
import android.os.Message;

class UnfinishedOrderHandler extends Handler {



    @Override
    public void handleMessage(Message msg) {


    }

    final UnfinishedOrderActivity activity;

    UnfinishedOrderHandler(UnfinishedOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
