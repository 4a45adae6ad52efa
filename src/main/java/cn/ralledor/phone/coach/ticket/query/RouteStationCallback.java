/*
 * Parses the queryRouteStations response, a top-level JSON array, into RouteStation objects and
 * posts the list as what 3. onFinish does nothing and onRetry only shows the network error, so
 * this callback never calls sendSuccess or sendFailure.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.ticket.bean.RouteStation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RouteStationCallback implements StatusListener {

    private final Handler handler;
    final TicketQueryRequest request;

    RouteStationCallback(TicketQueryRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onFinish() {
    }

    /**
     * Each element must carry stationname and a numeric fullprice, or the getters throw. An empty
     * array still posts an empty list.
     */
    @Override
    public void onError(final String content) {
        ArrayList<RouteStation> vos = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(content);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                RouteStation rs = new RouteStation();
                rs.setStationname(obj.getString("stationname"));
                rs.setFullprice(obj.getDouble("fullprice"));
                vos.add(rs);
            }
            Message msg = Message.obtain();
            msg.obj = vos;
            msg.what = 3;
            this.handler.sendMessage(msg);

        } catch (JSONException e) {
            // Only JSONException is caught; the body then goes to parseJsonObject with codes 4 and
            // 3.
            request.parseJsonObject(handler, content, 4, 3);
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry() {
        request.showNetworkError();
    }


}
