/*
 * Updates the weather text on the search screen from activity.dateWeathTmp, a map keyed by date
 * text. Message 99 looks up the date carried in msg.obj. Message 9 first swaps in
 * CoachGlobals.cityNameMap when it is non-empty, then looks up the date shown in txtStartDate. In
 * both cases the text is set while the view stays hidden.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * 天气显示更新 Handler（what 99/9）。
 */
class WeatherHandler extends Handler {

    final PhoneScheduleSearchActivity activity;

    WeatherHandler(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 99:
                String starttime = (String) msg.obj;
                // A null or empty msg.obj skips the update; a date with no entry sets null text.
                if (!"".equals(starttime) && starttime != null) {
                    String weather = activity.dateWeathTmp.get(starttime);
                    activity.tv_weathe.setText(weather);
                    activity.tv_weathe.setVisibility(View.GONE);
                }
                break;
            case 9:
                if (CoachGlobals.cityNameMap.size() > 0) {
                    activity.dateWeathTmp = CoachGlobals.cityNameMap;
                }

                String s = activity.txtStartDate.getText().toString();
                // With an empty cityNameMap the earlier dateWeathTmp is used, which must already
                // be non-null.
                String sss = activity.dateWeathTmp.get(s);
                activity.tv_weathe.setText(sss);
                activity.tv_weathe.setVisibility(View.GONE);
                break;
        }
    }
}
