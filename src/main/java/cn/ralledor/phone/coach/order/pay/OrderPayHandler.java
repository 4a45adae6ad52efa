/*
 * Dispatches each Message by its what code to an abstract callback for one stage of an order
 * payment: start, waiting, timeout, cancel, prepare, loading, finish, a paid order or free text.
 * Code 6 carries a raw payment result string. Its status number is parsed out: 9000 goes to
 * onSuccess, and any other value is mapped to a fixed error text for showError. Codes not matched
 * here go to handleExtra.
 */
package cn.ralledor.phone.coach.order.pay;

import android.os.Message;

import cn.ralledor.phone.app.util.StringMessageHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

public abstract class OrderPayHandler extends StringMessageHandler {

    @Override
    public void handleMessage(Message msg) {
        // The parent's handleMessage runs first for every message, before any callback below.
        super.handleMessage(msg);

        switch (msg.what) {
            case 3:
                onStart();
                break;
            case 4:
                onWaiting();
                break;
            case 5:
                onTimeout();
                break;
            case 6: {
                String result = (String) msg.obj;
                // A parse failure returns the default -1, which takes the default text. The parser
                // has already called showError by then, so showError runs twice.
                int status = parseResultStatus(result, -1);
                if (status == 9000) {
                    onSuccess(result);
                } else {
                    String content = null;
                    switch (status) {
                        case 6000:
                            content = "支付服务正在进行升级操作";
                            break;
                        case 6001:
                            content = "用户中途取消支付操作";
                            break;
                        case 6002:
                            content = "网络连接异常";
                            break;
                        // 4000 and 4001 share the text that also serves as the default for any
                        // unlisted status.
                        case 4000:
                        case 4001:
                            content = "对不起，支付宝系统异常";
                            break;
                        case 4003:
                            content = "该用户绑定的支付宝账户被冻结或不允许支付";
                            break;
                        case 4004:
                            content = "该用户已解除绑定";
                            break;
                        case 4005:
                            content = "绑定失败或没有绑定";
                            break;
                        case 4006:
                            content = "订单支付失败";
                            break;
                        case 4010:
                            content = "重新绑定账户";
                            break;
                        default:
                            content = "对不起，支付宝系统异常";
                            break;
                    }
                    showError(content);
                }
                break;
            }
            case 7:
                onCancelled();
                break;
            case 8: {
                // Whoever sends code 8 must put an Orders in obj; any other type throws
                // ClassCastException here.
                Orders order = (Orders) msg.obj;
                onOrderPaid(order);
                break;
            }

            case 9:
                onPrepare();
                break;
            case 10:
                onMessageText((String) msg.obj);
                break;
            case 11:
                onFinish();
                break;
            case 12:
                onLoading();
                break;
            default:
                handleExtra(msg);
                break;
        }
    }

    protected abstract void onStart();

    protected abstract void onWaiting();

    protected abstract void onTimeout();

    protected abstract void onSuccess(String result);

    protected abstract void showError(String errorText);

    protected abstract void onCancelled();

    protected abstract void onPrepare();

    protected abstract void onOrderPaid(Orders order);

    protected abstract void onMessageText(String text);

    protected abstract void onFinish();

    protected abstract void onLoading();

    protected abstract void handleExtra(Message msg);

    /**
     * Example: for resultStatus={9000};memo={} the key is at 0, the start skips the 14 characters
     * of resultStatus={, and the end is the index of };memo=, 18, so the substring is 9000. A null
     * result, a missing memo marker or non-numeric text throws. The catch then keeps the passed
     * default.
     */
    private int parseResultStatus(String result, int status) {
        try {
            int currentIndex = result.indexOf("resultStatus=");
            status = Integer.parseInt(result.substring(currentIndex + "resultStatus={".length(), result.indexOf("};memo=")));
        } catch (Exception e) {
            e.printStackTrace();
            showError("支付宝异常");
        }
        return status;
    }
}
