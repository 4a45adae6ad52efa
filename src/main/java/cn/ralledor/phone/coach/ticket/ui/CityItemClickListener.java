/*
 * Passes the clicked row position to CityIndexActivity.openCity.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表点击。
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityIndexActivity activity;

    CityItemClickListener(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        activity.openCity(position);
    }
}
