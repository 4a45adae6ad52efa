/*
 * Handles a schedule query for the search screen. The first message shows a progress dialog wired
 * to the ticket server, and the second dismisses it. The result is split into the schedule list
 * and the sale timers before ticketQueryHandler runs. An error clears the timers and passes null
 * to ticketQueryHandler.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询班次回调。
 */
class PhoneScheduleCallback extends TypedResultHandler<List<Object>> {

    final PhoneScheduleSearchActivity activity;

    PhoneScheduleCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.progressDialog.setListener(activity.ticketServer);
        activity.progressDialog.show(msg);
    }

    @Override
    protected void onSecondMessage(String msg) {
        try {
            activity.progressDialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(List<Object> data) {
        CoachGlobals.sellTimers.clear();
        // ArrayList elements become activity.arrayList, the last one winning, and every other
        // element must be a SellTimer or the cast throws. With no ArrayList, arrayList keeps its
        // earlier value.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ArrayList) {
                ArrayList scheduleVos = (ArrayList) data.get(i);
                activity.arrayList = scheduleVos;
            } else {
                CoachGlobals.sellTimers.add((SellTimer) data.get(i));
            }
        }
        activity.ticketQueryHandler(activity.arrayList);
    }

    @Override
    protected void onError(String errorMsg) {
        CoachGlobals.sellTimers.clear();
        activity.ticketQueryHandler(null);
    }
}
