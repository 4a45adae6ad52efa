/*
 * Relays the events of TicketQueryApi's departure-city request to the caller's Handler. Each event
 * first passes the same progress text to sendSuccess, or to sendFailure on finish.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

import org.json.JSONException;

/**
 * The reply body arrives through onError. A body that parses becomes what=3 with a city list;
 * otherwise the reply's error messages are sent as what=4.
 */
class DepartCityCallback implements StatusListener {
    final TicketQueryApi api;
    private final Handler handler;

    DepartCityCallback(TicketQueryApi anApi, Handler handler) {
        api = anApi;
        this.handler = handler;
    }

    @Override
    public void onRetry() {
    	String msg="出发城市查询中";
        api.sendSuccess(handler, msg);
        api.showNetworkError();
    }

    @Override
    public void onError(String error) {
    	String msg="出发城市查询中";
        api.sendSuccess(handler, msg);

        // When the request has been cancelled the body is ignored, so the handler gets neither
        // what=3 nor what=4, only the progress text sent above.
        if (!api.client.isCancelled()) {
            try {
                // parseCities throws JSONException for a body that is not a JSON array of objects
                // with the expected keys, which leads to the what=4 branch.
                List<CityMessage> cities = api.parseCities(error, handler);
                Message message = Message.obtain();
                message.obj = cities;
                message.what = 3;

                handler.sendMessage(message);
            } catch (JSONException e) {
                api.parseArrayMessages(handler, error, 4);
            }
        }
    }

    @Override
    public void onFinish() {
    	String msg="出发城市查询中";
        api.sendFailure(handler, msg);
    }

}
