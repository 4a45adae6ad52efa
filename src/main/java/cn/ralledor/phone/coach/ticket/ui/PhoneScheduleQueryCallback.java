/*
 * Checks the start city returned by a city query against CoachGlobals.cityMessage before querying
 * schedules. When the first result's start name equals the current one, that CityMessage replaces
 * the global, the start city is shown and querySchedules runs. A mismatch, empty list or error
 * clears the sale timers and calls ticketQueryHandler with null. The progress dialog opens on the
 * first message and closes 300 ms after the second.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 查询城市/车站结果回调。
 */
class PhoneScheduleQueryCallback extends TypedResultHandler<List<CityMessage>> {

    final PhoneScheduleSearchActivity activity;

    PhoneScheduleQueryCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.progressDialog.show("班次查询中");
    }

    @Override
    protected void onSecondMessage(String msg) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new DismissDelayRunnable(this), 300);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(List<CityMessage> cityMessages) {
        if (cityMessages != null && cityMessages.size() > 0) {
            CityMessage cityMessage = cityMessages.get(0);
            if (cityMessage instanceof CityMessage) {
                // CoachGlobals.cityMessage must be non-null here; a null start name in the result
                // counts as a mismatch.
                if (cityMessage.getStartname() == null
                        || !cityMessage.getStartname().equals(CoachGlobals.cityMessage.getStartname())) {
                    CoachGlobals.sellTimers.clear();
                    activity.ticketQueryHandler(null);
                } else {
                    CoachGlobals.cityMessage = cityMessage;
                    activity.showStartCity();
                    activity.querySchedules();
                }
            }
        } else {
            CoachGlobals.sellTimers.clear();
            activity.ticketQueryHandler(null);
        }
    }

    @Override
    protected void onError(String errorMsg) {
        CoachGlobals.sellTimers.clear();
        activity.ticketQueryHandler(null);
    }

}
