/*
 * Drives the city index screen's search UI through one search round-trip. The first message shows
 * the progress bar and hides the title, and the second hides the bar. The result shows either the
 * results list or the no-data view. Result items may be CityMessage or StationMessage; the first
 * element's type decides which activity field receives the list before buildAdapter rebuilds it.
 * Message 1000 starts a new search through activity.searchCities.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * 城市/站点查询结果回调。
 */
class CityIndexSearchCallback extends TypedResultHandler<List<?>> {

    final CityIndexActivity activity;

    CityIndexSearchCallback(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onOtherMessage(Message msg) {
        switch (msg.what) {
            case 1000: {// 搜索
                activity.searchCities();
            }
            break;
        }
    }

    @Override
    protected void onError(String errorMsg) {
        // dataLoaded is reset on error just as it is on a result.
        activity.dataLoaded = false;
        activity.search_cityinfo_bg.setVisibility(View.VISIBLE);
        activity.search_cityinfo.setVisibility(View.GONE);
        activity.tv_no_city_data.setVisibility(View.VISIBLE);
        activity.btn_cancle_edt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSecondMessage(String msg) {
        activity.pb.setVisibility(View.GONE);
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.pb.setVisibility(View.VISIBLE);
        activity.tv_myonetitle.setVisibility(View.GONE);
    }

    @Override
    protected void onResult(List<?> results) {
        // Cleared before the size check, so it ends false whether or not anything was found.
        activity.dataLoaded = false;
        if (results != null && results.size() > 0) {
            activity.bgFlag = true;
            activity.pb.setVisibility(View.GONE);
            activity.search_cityinfo_bg.setVisibility(View.GONE);
            activity.ll_hot_cityinfo.setVisibility(View.GONE);
            activity.search_cityinfo.setVisibility(View.VISIBLE);
            activity.btn_cancle_edt.setVisibility(View.VISIBLE);

            // Only the first element is tested, so the whole list is taken to be all cities or all
            // stations.
            if (results.get(0) instanceof CityMessage) {
                @SuppressWarnings("unchecked")
                List<CityMessage> messages = (List<CityMessage>) results;
                activity.cityMessages = messages;
            } else {
                @SuppressWarnings("unchecked")
                List<StationMessage> messages = (List<StationMessage>) results;
                activity.stationMessages = messages;
            }

            activity.et_station.setVisibility(View.VISIBLE);
            activity.buildAdapter();
        } else {
            // A null or empty result shows the same views as onError.
            activity.search_cityinfo_bg.setVisibility(View.VISIBLE);
            activity.search_cityinfo.setVisibility(View.GONE);
            activity.tv_no_city_data.setVisibility(View.VISIBLE);
            activity.btn_cancle_edt.setVisibility(View.VISIBLE);
        }
    }
}
