/*
 * Handles the continueOrder response without parsing it itself. onError calls sendSuccess with an
 * empty text and passes the body to the request's parseJsonObject with codes 3 and 4. onRetry and
 * onFinish only forward to the status helpers.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class ContinueOrderCallback implements StatusListener {
    private final Handler handler;
    final TicketQueryRequest request;

    ContinueOrderCallback(TicketQueryRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onRetry() {
        request.sendSuccess(handler, "");
        request.showNetworkError();
    }

    @Override
    public void onError(String content) {
        request.sendSuccess(handler, "");
        request.parseJsonObject(handler, content, 3, 4);
    }

    @Override
    public void onFinish() {
        request.sendFailure(handler, "");
    }
}
