package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

/**
 * 热门城市列表点击。
 */
class CityHotItemClickListener implements AdapterView.OnItemClickListener {

    final CityHotListCallback parent;

    CityHotItemClickListener(CityHotListCallback parent) {
        this.parent = parent;
    }

    /**
     * Stores the tapped city globally, then acts by where the index page was opened from.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        CoachGlobals.cityMessage = (CityMessage) parent.activity.city_hot_list.getAdapter().getItem(position);

        Intent intent = new Intent(parent.activity, PhoneScheduleSearchActivity.class);
        intent.putExtra("stationplace", "start");

        // From "coach" a new search page opens and this page closes; from "homepagehome" the
        // selection goes through finishWithResult(20); any other value only stores the city.
        if ("coach".equals(CityIndexActivity.startfrom)) {
            parent.activity.startActivity(intent);
            parent.activity.finish();
        } else if ("homepagehome".equals(CityIndexActivity.startfrom)) {
            parent.activity.finishWithResult(20);
        }
    }
}
