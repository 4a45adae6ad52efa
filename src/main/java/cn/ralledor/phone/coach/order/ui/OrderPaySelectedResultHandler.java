/*
 * Turns payment callbacks into actions on OrderPaySelectedActivity. onProcessing starts the
 * payment channel selected by PAYTYPESELECTED with the info string it receives. onSuccess and
 * onRetry report the outcome through activity.ps.dealPhoneResult. The four end states open
 * PayResultActivity with a Return code and finish this screen. Progress text is shown and closed
 * on activity.pd, and a channel that fails to start is reported to the activity's handler as what
 * 8.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.CcbPayInfo;
import cn.ralledor.phone.ccbpay.CcbPayHelper;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.PayResultHandler;
import cn.ralledor.phone.pay.SecurePayer;

import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.WePay;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPaySelectedResultHandler extends PayResultHandler {
    final OrderPaySelectedActivity activity;

    OrderPaySelectedResultHandler(OrderPaySelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String message) {
        activity.pd.show(message);
    }

    @Override
    protected void onSecondMessage(String message) {
        // Exceptions from dismiss are printed and dropped, so they never leave this callback.
        try {
            activity.pd.dismiss(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String message) {
        // The type is sent as payTypeId converted with String.valueOf, not as PAYTYPESELECTED,
        // together with the order number and the success text.
        activity.ps.dealPhoneResult(String.valueOf(activity.payTypeId), activity.orders.getOrderno(), message, activity.handler);
    }

    @Override
    public void showError(String error) {
        // Null or empty error text shows no toast.
        if (!StringUtils.isNullOrEmpty(error)) {
            MyApplication.showToast(error);
        }
    }

    @Override
    public void onProcessing(String info) {
        System.out.println();
        // Values not listed below do nothing; info is handed to the chosen channel in the form it
        // arrived.
        switch (activity.PAYTYPESELECTED) {
            case 6:
                // When the app is missing, only a toast is shown and the handler gets no what 8.
                if (activity.wxApi.isWXAppInstalled()) {
                    // 微信支付
                    try {
                        activity.startWxPay(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendWhat(8);
                    }
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;

            case 10:
                // With a null yzfTask this case does nothing at all.
                if (activity.yzfTask != null) {
                    activity.yzfTask.pay(info);
                }
                break;
            // Cases 5, 4 and 11 follow the same route. info must be a JSON object with string
            // fields param, remark and extra, which become a CcbPayInfo for CcbPayHelper.startPay.
            // A missing field throws JSONException, which is only printed.
            case 5: {
                try {
                    JSONObject orderInfo = new JSONObject(info);
                    String param = orderInfo.getString("param");
                    String remark = orderInfo.getString("remark");
                    String extra = orderInfo.getString("extra");
                    // 数据
                    CcbPayInfo payInfo = new CcbPayInfo(param, remark, extra);

                    // 开始支付
                    CcbPayHelper.startPay(activity, payInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            break;
            // This case catches Exception rather than JSONException, so an error thrown by
            // startPay is also printed here instead of propagating.
            case 4: {
                try {
                    JSONObject orderInfo = new JSONObject(info);
                    String param = orderInfo.getString("param");
                    String remark = orderInfo.getString("remark");
                    String extra = orderInfo.getString("extra");
                    // 数据
                    CcbPayInfo payInfo = new CcbPayInfo(param, remark, extra);

                    // 开始支付
                    CcbPayHelper.startPay(activity, payInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1:
                SecurePayer securePayer = new SecurePayer();
                try {
                    // info is URL-decoded as UTF-8 before it is used, and this handler is passed
                    // as the listener together with 11. Any exception here, including a bad
                    // encoding, sends what 8.
                    securePayer.pay(activity,
                            URLDecoder.decode(info, "UTF-8"),
                            this, 11);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendWhat(8);
                }
                break;

            case 9:
                try {
                    TradeInfo tradeInfo = activity.parseTradeInfo(info);
                    // The returned string is only printed; this case never posts to the handler,
                    // even on failure.
                    String msg = WePay.pay(activity, tradeInfo, 1);
                    System.out.println("msg:" + msg + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11: {
                try {
                    JSONObject orderInfo = new JSONObject(info);
                    String param = orderInfo.getString("param");
                    String remark = orderInfo.getString("remark");
                    String extra = orderInfo.getString("extra");
                    // 数据
                    CcbPayInfo payInfo = new CcbPayInfo(param, remark, extra);

                    // 开始支付
                    CcbPayHelper.startPay(activity, payInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            break;
        }

    }

    /**
     * Posts an empty message with the given code to the activity's handler; it is used for what 8
     * when a channel cannot start.
     */
    private void sendWhat(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        activity.handler.sendMessage(msg);

    }

    @Override
    public void onPending(String info) {
        MyApplication.showToast(info);
    }

    @Override
    protected void onLoading() {
        // onLoading, onData, onEnd and onPrepare all open PayResultActivity with an order and
        // Return 2, 0, 3 and 1 respectively. Each then finishes this screen with the same slide
        // animation.
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 2);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onData(Object data) {
        // Only onData uses the order carried by the message. data must be an Orders, or the cast
        // throws.
        Orders order = (Orders) data;
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", order);
        intent.putExtra("Return", 0);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onEnd() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 3);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    protected void onPrepare() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 1);
        intent.putExtra("", "");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }

    @Override
    public void onRetry() {
        // Reports with a fixed success text instead of a message taken from the payment.
        activity.ps.dealPhoneResult(String.valueOf(activity.payTypeId), activity.orders.getOrderno(), "京东支付成功", activity.handler);
    }
}
