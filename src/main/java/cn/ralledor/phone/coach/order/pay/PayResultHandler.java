/*
 * Dispatches payment Message codes to abstract callbacks for prepare, loading, data, retry,
 * success, pending, processing, error and end, after TypedResultHandler's handleMessage runs. The
 * codes differ from OrderPayHandler's: 11 here carries a raw payment result string, parsed the
 * same way, with 9000 going to onSuccess and other statuses to showError with a fixed text. Code 7
 * calls onSuccess with no parsing. Unmatched codes are ignored.
 */
package cn.ralledor.phone.coach.order.pay;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;

public abstract class PayResultHandler extends TypedResultHandler<Void> {

    /**
     * These empty bodies fill the parent's abstract hooks, so subclasses need only implement the
     * callbacks declared below.
     */
    @Override
    protected void onResult(Void result) {
    }

    @Override
    protected void onError(String msg) {
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 14:
                onPrepare();
                break;
            case 15:
                onLoading();
                break;
            case 13:
                // obj is passed through untyped; the subclass must know what the sender of code 13
                // put in it.
                onData(msg.obj);
                break;
            case 16:
                onRetry();
                break;
            case 11: {

                String result = (String) msg.obj;
                // A parse failure yields -1, which takes the default text. The parser has already
                // passed the raw result to showError, so showError runs twice.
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
            }
            // This break ends case 11; the block above has none of its own.
            break;
            case 7: {
                String result = (String) msg.obj;
                // Code 7 treats obj as a result to report as success and skips status parsing.
                onSuccess(result);
                break;
            }
            case 9:
                onPending((String) msg.obj);
                break;
            case 10:
                onProcessing((String) msg.obj);
                break;
            case 8:
                // Code 8 passes obj straight through as the error text.
                showError((String) msg.obj);
                break;
            case 12:
                onEnd();
                break;
            default:
                break;
        }
    }

    protected abstract void onPrepare();

    protected abstract void onLoading();

    protected abstract void onData(Object result);

    protected abstract void onEnd();

    public abstract void onRetry();

    public abstract void onSuccess(String content);

    public abstract void onPending(String content);

    public abstract void onProcessing(String content);

    public abstract void showError(String content);


    /**
     * Same extraction as OrderPayHandler's parser, except that on failure the raw result string,
     * not a fixed text, goes to showError. With a null result, that text is null.
     */
    private int parseResultStatus(String result, int status) {
        try {
            int currentIndex = result.indexOf("resultStatus=");
            status = Integer.parseInt(result.substring(currentIndex + "resultStatus={".length(), result.indexOf("};memo=")));
        } catch (Exception e) {
            e.printStackTrace();
            showError(result);
        }

        return status;
    }
}
