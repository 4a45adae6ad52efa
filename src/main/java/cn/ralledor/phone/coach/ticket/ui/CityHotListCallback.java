/*
 * Fills the city index screen's hot-city list once the city list arrives, wrapping it in the
 * activity's CityListAdapter. It also attaches a click listener that reads the clicked item back
 * from that adapter. Errors and progress messages change nothing on screen.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 热门城市列表回调。
 */
class CityHotListCallback extends TypedResultHandler<List<CityMessage>> {

    final CityIndexActivity activity;

    CityHotListCallback(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onOtherMessage(Message msg) {
        // 无消息处理
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onResult(List<CityMessage> cityMessages) {
        // A null list leaves any earlier adapter and listener in place.
        if (cityMessages != null) {
            CityIndexActivity.CityListAdapter cityListAdapter = activity.new CityListAdapter(cityMessages);
            activity.city_hot_list.setAdapter(cityListAdapter);
            activity.city_hot_list.setOnItemClickListener(new CityHotItemClickListener(this));
        }
    }

    @Override
    protected void onError(String errorMsg) {
        // 错误无需处理
    }

    @Override
    protected void onSecondMessage(String msg) {
        // 无需处理
    }

    @Override
    protected void onFirstMessage(String msg) {
        // 无需处理
    }
}
