/*
 * Matches the device's location city against the city list and applies it to the search screen's
 * start-city label. Message 111 sends a city search for activity.locationCity, taking the name
 * from msg.obj when none is set yet, and routes the reply to activity.handler. In a result whose
 * first element is a CityMessage, the city whose start name equals locationCity becomes
 * CoachGlobals.cityMessage. A list of WeatherFuture items is kept and printed, and results of
 * other types are ignored.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.Weather;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 根据定位城市名查找城市和天气的回调。
 */
class CityLocationCallback extends TypedResultHandler<List<?>> {

    final PhoneScheduleSearchActivity activity;
    private List<CityMessage> cityMessages;
    private List<Weather.WeatherFuture> weatherFutures;

    CityLocationCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onOtherMessage(Message msg) {
        switch (msg.what) {
            case 111:
                System.out.println("locationCity=>" + activity.locationCity);
                if (activity.locationCity != null) {
                    // Both branches search with the same arguments; they differ only in whether
                    // locationCity is first filled from msg.obj.
                    activity.cityIndexServer.searchCities(activity.locationCity, "1", "100", (TypedResultHandler) activity.handler);
                } else {
                    // msg.obj must be a String or null; null leaves locationCity null for the
                    // search.
                    activity.locationCity = (String) msg.obj;
                    System.out.println("var:" + activity.locationCity);
                    activity.cityIndexServer.searchCities(activity.locationCity, "1", "100", (TypedResultHandler) activity.handler);
                }
                break;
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

    @Override
    protected void onResult(List<?> results) {
        if (results != null && results.size() > 0) {
            if (results.get(0) instanceof CityMessage) {
                @SuppressWarnings("unchecked")
                List<CityMessage> msgs = (List<CityMessage>) results;
                cityMessages = msgs;
                // Each city is checked in turn until one matches; a city before the match resets the
                // label to "请选择", and the label is set to the location city only
                // while it still shows "请选择".
                for (CityMessage cityMessage : cityMessages) {
                    String startname = cityMessage.getStartname();
                    // Example: for cities [A, B] with locationCity B, A resets the label to 请选择,
                    // then B finds 请选择 and replaces it with B.
                    if (startname != null && startname.equals(activity.locationCity)) {
                        if ("请选择".equals(activity.tv_city_start.getText().toString())) {
                            activity.tv_city_start.setText(activity.locationCity);
                            activity.tv_city_start.setTextColor(activity.getResources().getColor(R.color.black_text));
                            activity.tv_city_start.getPaint().setFakeBoldText(true);
                        }

                        // Only a matching city replaces the global selection; with no match,
                        // CoachGlobals.cityMessage keeps its earlier value and the label ends at
                        // 请选择.
                        CoachGlobals.cityMessage = cityMessage;
                        break;
                    } else {
                        activity.tv_city_start.setText("请选择");
                        activity.tv_city_start.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                        activity.tv_city_start.getPaint().setFakeBoldText(true);
                    }
                }
            }

            // A separate test on the same first element, so a weather list skips the city scan
            // above.
            if (results.get(0) instanceof Weather.WeatherFuture) {
                @SuppressWarnings("unchecked")
                List<Weather.WeatherFuture> weathers = (List<Weather.WeatherFuture>) results;
                weatherFutures = weathers;
                for (Weather.WeatherFuture weatherFuture : weatherFutures) {
                    System.out.println(weatherFuture);
                }
            }
        }
    }
}
