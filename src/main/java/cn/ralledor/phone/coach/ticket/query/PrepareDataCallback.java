/*
 * Turns the prepareOrderData response into a handler message. onError calls sendSuccess, then
 * posts the map from parsePrepareData as what 3. On any exception it instead passes the body to
 * parseJsonObject with codes 3 and 4.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.HashMap;

class PrepareDataCallback implements StatusListener {
    private final Handler handler;
    final TicketQueryRequest request;
    /**
     * Passed to both sendSuccess calls and to sendFailure. It stays empty unless code in this
     * package assigns it before the callback fires.
     */
    String loadingMessage = "";

    PrepareDataCallback(TicketQueryRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onRetry() {
        request.sendSuccess(handler, loadingMessage);
        request.showNetworkError();
    }

    @Override
    public void onError(String content) {
        request.sendSuccess(handler, loadingMessage);
        try {
            HashMap<String, Object> orderData = request.parsePrepareData(content, this.handler);
            Message msg = Message.obtain();
            msg.obj = orderData;
            msg.what = 3;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            request.parseJsonObject(handler, content, 3, 4);
        }
    }

    @Override
    public void onFinish() {
        request.sendFailure(handler, loadingMessage);
    }
}
