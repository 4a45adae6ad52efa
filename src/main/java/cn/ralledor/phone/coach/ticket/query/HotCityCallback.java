/*
 * Handles replies to TicketQueryApi's top-departure-city request. The body is parsed by
 * parseTopDepartCities and sent to the Handler as what=3 with a CityMessage list, or its error
 * messages go out as what=4 on JSONException. Each event first passes a fixed progress text to
 * sendSuccess, or to sendFailure on finish.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

import org.json.JSONException;

class HotCityCallback implements StatusListener {
    final TicketQueryApi api;
    private final Handler handler;

    HotCityCallback(TicketQueryApi anApi, Handler handler) {
        api = anApi;
        this.handler = handler;
    }

    @Override
    public void onRetry() {
    	String msg="查询热点城市";
        api.sendSuccess(handler, msg);
        api.showNetworkError();
    }

    @Override
    public void onError(String error) {
    	String msg="查询热点城市";
        api.sendSuccess(handler, msg);
        try {
            List<CityMessage> cities = api.parseTopDepartCities(
                    error, handler);
            Message message = Message.obtain();
            message.obj = cities;
            message.what = 3;
            handler.sendMessage(message);
        } catch (JSONException e) {
            api.parseArrayMessages(handler, error, 4);
        }
    }

    @Override
    public void onFinish() {
    	String msg="查询热点城市";
        api.sendFailure(handler, msg);
    }
}
