/*
 * Result handler for the purchase-result screen. The first and second messages show and close its
 * loading dialog, and message code 1000 sets the title bar to the purchase-result text with a
 * return icon. Errors become a toast, and any result sends the user home through goHome.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;

class PayResultHomeHandler extends TypedResultHandler {


    PayResultHomeHandler(PayResultActivity activity) {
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
        switch (msg.what) {
            case 1000:
                activity.setTitleBar("购票结果", 0, R.drawable.third_return_selector);
                break;

            default:
                break;
        }

    }

    protected void onPayFinished(String content) {
        activity.goHome();

    }

    @Override
    protected void onError(String msg) {
        MyApplication.showToast(msg);
    }

    @Override
    protected void onResult(Object content) {
        // The cast to String must succeed, but goHome is then called whatever the text says.
        onPayFinished((String) content);

    }

    final PayResultActivity activity;


}
