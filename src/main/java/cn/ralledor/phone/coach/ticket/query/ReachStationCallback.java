/*
 * Handles replies to TicketQueryApi's reach-station request, decoding the body with Gson into a
 * StationMessage list, whereas the sibling callbacks parse JSON by hand. A decoded list goes to
 * the Handler as what=3. Progress text is passed to sendSuccess on retry and on the body, and to
 * sendFailure on finish.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

class ReachStationCallback implements StatusListener {
    final TicketQueryApi api;
    private final Handler handler;

    ReachStationCallback(TicketQueryApi anApi, Handler handler) {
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
        // A null or empty body sends nothing beyond the progress text: no what=3 and no what=4
        // message.
        if (!StringUtils.isNullOrEmpty(error)) {
            // A malformed body throws from fromJson; it is caught and reported as an error,
            // like the JSONException paths in the other callbacks.
            Gson gson = new Gson();
            // The TypeToken subclass captures List<StationMessage>, so Gson builds typed
            // StationMessage elements rather than generic maps.
            Type type = new StationListTypeToken(this)
                    .getType();
            List<StationMessage> stations;
            try {
                stations = gson.fromJson(error,
                        type);
            } catch (JsonParseException e) {
                api.parseArrayMessages(handler, error, 4);
                return;
            }

            Message message = Message.obtain();
            message.obj = stations;
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onRetry() {
    	String msg="目的城市查询中";
        api.sendSuccess(handler, msg);
        api.showNetworkError();
    }
}
