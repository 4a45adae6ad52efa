/*
 * Turns the checkSchedule response into a handler message. onError first calls sendSuccess with
 * the loading text, then returns if the request's shared client was cancelled, and otherwise posts
 * the map from parseCheckSchedule as what 3. Any exception while parsing hands the raw body to
 * parseArrayMessages with code 4. onRetry and onFinish only forward to the request's status
 * helpers.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.HashMap;

class CheckScheduleCallback implements StatusListener {
    private final Handler handler;
    final TicketQueryRequest request;

    CheckScheduleCallback(TicketQueryRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onRetry() {
        request.sendSuccess(handler, "正在查询班次状态");
        request.showNetworkError();
    }

    @Override
    public void onError(String content) {
        request.sendSuccess(handler, "正在查询班次状态");
        if (request.httpClient.isCancelled()) {
            return;
        }
        try {
            HashMap<String, String> checkOrderState = request.parseCheckSchedule(content, this.handler);
            Message msg = Message.obtain();
            msg.obj = checkOrderState;
            msg.what = 3;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            request.parseArrayMessages(handler, content, 4);
        }
    }

    @Override
    public void onFinish() {
        request.sendFailure(handler, "正在查询班次状态");
    }
}
