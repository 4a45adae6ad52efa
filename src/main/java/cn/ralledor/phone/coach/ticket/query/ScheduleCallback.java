/*
 * Handles the querySchedules response. onError calls sendSuccess and returns early if the shared
 * client was cancelled, so a cancelled search posts nothing. Otherwise it posts the list from
 * parseSchedules as what 3.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.List;

class ScheduleCallback implements StatusListener {
    private final Handler handler;
    final TicketQueryRequest request;

    ScheduleCallback(TicketQueryRequest request, Handler handler) {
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
        if (request.httpClient.isCancelled()) {
            return;
        }
        try {
            List<Object> vos = request.parseSchedules(content, this.handler);
            Message msg = Message.obtain();
            msg.obj = vos;
            msg.what = 3;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Any exception from parseSchedules, such as a missing required key or a departtime
            // shorter than five characters, sends the raw body here with code 4.
            request.parseArrayMessages(this.handler, content, 4);
        }

    }

    @Override
    public void onFinish() {
        request.sendFailure(handler, "");
    }
}
