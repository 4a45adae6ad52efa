/*
 * Relays the events of TicketQueryApi.requestStations to the caller's Handler, passing the same
 * progress text to sendSuccess on retry and on the body, and to sendFailure on finish.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

import org.json.JSONException;

/**
 * Delivers the parsed station list as what=3. If parsing fails, the reply's error messages are
 * sent as what=4.
 */
class DestCityCallback implements StatusListener {

    final TicketQueryApi api;
    private final Handler handler;

    DestCityCallback(TicketQueryApi anApi, Handler handler) {
        api = anApi;
        this.handler = handler;
    }

    @Override
    public void onFinish() {
    	String msg="目的城市查询中";
        api.sendFailure(handler, msg);

    }

    @Override
    public void onError(String error) {
    	String msg="目的城市查询中";
        api.sendSuccess(handler, msg);
        try {
            // parseStations keeps only each object's name field, so a body like [{"name":"X"}]
            // yields one StationMessage with cityname X; a missing name throws and leads to
            // what=4.
            List<StationMessage> stations = api.parseStations(
                    error, handler);
            Message message = Message.obtain();
            message.obj = stations;
            message.what = 3;
            handler.sendMessage(message);
        } catch (JSONException e) {
            api.parseArrayMessages(handler, error, 4);
        }
    }

    @Override
    public void onRetry() {
    	String msg="目的城市查询中";
        api.sendSuccess(handler, msg);
        api.showNetworkError();
    }

}
