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
        request.dismissLoading(handler, "");
        request.handleFailure();
    }

    @Override
    public void onError(String content) {
        request.dismissLoading(handler, "");
        request.handleResult(handler, content, 3, 4);
    }

    @Override
    public void onFinish() {
        request.showLoading(handler, "");
    }
}
