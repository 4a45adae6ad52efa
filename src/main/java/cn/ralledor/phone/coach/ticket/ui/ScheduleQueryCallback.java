/*
 * Applies a schedule query to SearchSchedulerActivity. The pull-to-refresh stops, and the results
 * are split into the schedule list and CoachGlobals.sellTimers. Then the filter, the saved sort
 * and the date header are applied in that order. Success and error both set hasFinishedB and send
 * message 100 to schedulerHandler, so that handler is told on either outcome.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询班次结果回调。
 */
class ScheduleQueryCallback extends TypedResultHandler<List<Object>> {

    final SearchSchedulerActivity activity;

    ScheduleQueryCallback(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(List<Object> results) {
        activity.stopRefreshing();
        CoachGlobals.sellTimers.clear();
        for (int i = 0; i < results.size(); i++) {
            // 不是 ArrayList 的元素按 SellTimer 处理
            try {
                // The cast throws for non-list elements, and the catch adds them as SellTimer; if
                // several lists arrive, the last becomes dataList.
                ArrayList sales = (ArrayList) results.get(i);
                activity.dataList = sales;
            } catch (Exception e) {
                CoachGlobals.sellTimers.add((SellTimer) results.get(i));
            }
        }

        // Filter, then sort by the saved sortPostion, both on the dataList stored just above.
        activity.applyFilter();
        activity.sortByIndex(activity.sortPostion);

        activity.refreshDateUI();
		activity.hasFinishedB = true;

        // Sent after hasFinishedB is set, so the handler already sees the flag as true.
        activity.schedulerHandler.sendEmptyMessage(100);

    }

    @Override
    protected void onError(String errorMsg) {
        activity.xlistView.setVisibility(View.GONE);
        activity.failmessage.setVisibility(View.VISIBLE);

		activity.hasFinishedB = true;
        activity.schedulerHandler.sendEmptyMessage(100);
    }

    @Override
    protected void onSecondMessage(String msg) {
    }

    @Override
    protected void onFirstMessage(String msg) {
    }
}
