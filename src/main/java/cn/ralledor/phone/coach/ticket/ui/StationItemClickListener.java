/*
 * Opens the details of a tapped station. The row's Citys item goes to activity.setMsg with 0, then
 * a new StationDetailsFragment replaces the current fragment.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationDetailsFragment;

/**
 * 站点列表项点击监听器，800 毫秒内的重复点击被忽略。
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {

    final StationActivity activity;
    long lastClickTime;

    StationItemClickListener(StationActivity activity) {
        this.activity = activity;
        this.lastClickTime = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // Example: the first tap passes because lastClickTime starts at 0. Since lastClickTime
        // moves only on accepted taps, taps at t, t+500 and t+1000 let the first and third
        // through.
        if (currentTime - lastClickTime > 800) {
            Citys selectedCity = (Citys) activity.adapter.getItem(position);

            activity.setMsg(selectedCity, 0);
            StationDetailsFragment stationDetailsFragment = new StationDetailsFragment();
            activity.replaceFragment(stationDetailsFragment);
            lastClickTime = currentTime;
        }
    }
}
