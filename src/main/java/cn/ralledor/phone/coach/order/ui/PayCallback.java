/*
 * Drives PayActivity through a payment, sending progress messages to its dialog. Each final
 * outcome (paid, cancelled, prepare, finish, loading) opens PayResultActivity with the activity's
 * order and a distinct "Return" code, then cancels the countdown and finishes the activity with a
 * slide transition. onMessageText passes the payment payload to the channel chosen by
 * activity.payType. onSuccess only records its text in tip, which onCancelled later passes on.
 * onStart opens HomeGroupActivity without finishing.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.OrderPayHandler;
import cn.ralledor.phone.pay.SecurePayer;
import cn.ralledor.phone.ui.HomeGroupActivity;

import java.net.URLDecoder;

class PayCallback extends OrderPayHandler {
    final PayActivity activity;
    /**
     * tip starts empty and keeps the last onSuccess text, and only onCancelled forwards it.
     */
    String tip = "";

    PayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String message) {
        try {
            activity.dialog.show(message);
            // The pay button is enabled again whenever a first message arrives, and any exception
            // from the dialog or the button is dropped silently.
            activity.btn_pay.setClickable(true);
            activity.btn_pay.setEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSecondMessage(String message) {
        try {
            activity.dialog.dismiss(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onTimeout() {
    }

    @Override
    protected void onOrderPaid(Orders order) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        // The order passed in is not used here; the activity's orders field is sent instead.
        intent.putExtra("Orders", activity.orders);
        // Code 0 marks a paid order, and onCancelled, onPrepare, onFinish and onLoading send 1, 2,
        // 3 and 4.
        intent.putExtra("Return", 0);
        activity.startActivity(intent);
        // Cancelling the countdown before finish keeps PayCountDownTimer.onFinish from later
        // cancelling the order on the server and finishing again.
        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onCancelled() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 1);
        intent.putExtra("", tip);
        activity.startActivity(intent);
        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onPrepare() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 2);
        activity.startActivity(intent);
        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onFinish() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 3);
        activity.startActivity(intent);
        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void handleExtra(Message msg) {
    }

    @Override
    protected void onMessageText(String info) {
        // payType picks the channel: 1 URL-decodes info as UTF-8 and passes it to SecurePayer with
        // this handler and 6, 6 goes to startWxPay, and 0 passes info to com.unionpay.a_2. Any
        // other value does nothing.
        switch (activity.payType) {
            case 1:
                SecurePayer securePayer = new SecurePayer();
                try {
                    securePayer.pay(activity,
                            URLDecoder.decode(info, "UTF-8"),
                            this, 6);
                } catch (Exception e) {
                    // A failure in decoding or in pay is printed, and the switch then ends
                    // normally.
                    e.printStackTrace();
                }
                break;
            // The payment starts only if wxApi reports the client installed; otherwise only a
            // toast is shown.
            case 6:
                // 微信支付
                if (activity.wxApi.isWXAppInstalled()) {
                    // 微信支付
                    activity.startWxPay(info);
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;

            case 0:
                // 银联卡支付
                int ret = com.unionpay.a_2.a(activity, null, null, info, "");
                // A return of 2 or -1 triggers a second call with only the activity, and other
                // values end the case.
                if (ret == 2 || ret == -1) {
                    com.unionpay.a_2.a(activity);
                }
                break;
        }

    }

    @Override
    protected void onStart() {
        // This neither cancels the countdown nor finishes, so PayActivity stays on the back stack
        // under the home screen.
        Intent intent = new Intent(activity, HomeGroupActivity.class);
        intent.putExtra("", "");
        activity.checkTitleTheme();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onWaiting() {
        // Waiting only reapplies the title theme.
        activity.checkTitleTheme();
    }

    @Override
    protected void onSuccess(String info) {
        // The text is only stored here and is forwarded when onCancelled runs.
        tip = info;
    }

    @Override
    protected void showError(String info) {
    }

    @Override
    protected void onLoading() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 4);
        activity.startActivity(intent);

        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }
}
