/*
 * Adapts RequestSender status events for CityListQuery into messages on the caller's
 * TypedResultHandler. Each event first reports the same progress text through the query's
 * sendSuccess, or sendFailure on finish. The reply body arrives through onError, where Gson parses
 * it as a StationInfo and its data list becomes a what=3 message.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.bean.StationInfo;

import com.google.gson.Gson;

import java.util.List;

class CitysCallback implements StatusListener {
    final CityListQuery query;
    private final TypedResultHandler callback;

    CitysCallback(CityListQuery anQuery, TypedResultHandler handler) {
        query = anQuery;
        callback = handler;
    }

    @Override
    public void onRetry() {
    	String msg="查询中";
        // The progress text is sent before the network error is shown, so the handler receives it
        // on a retry as well.
        query.sendSuccess(callback, msg);
        query.showNetworkError();
    }

    @Override
    public void onError(String error) {
    	String msg="查询中";
        query.sendSuccess(callback, msg);
        Gson gson = new Gson();
        // Any failure, including a null body or a null stationInfo, falls back to sending the
        // reply's error messages as what=4.
        try {
            StationInfo stationInfo = gson.fromJson(error, StationInfo.class);
            List<Citys> list = stationInfo.data;
            Message message = Message.obtain();
            message.obj = list;
            message.what = 3;
            callback.sendMessage(message);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            query.parseArrayMessages(callback, error, 4);
        }
    }

    @Override
    public void onFinish() {
    	String msg="查询中";
        query.sendFailure(callback, msg);
    }
}
