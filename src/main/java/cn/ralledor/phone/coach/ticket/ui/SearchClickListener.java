package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

/**
 * 点击监听器，调用 hideFilterPanel()。
 */
class SearchClickListener implements View.OnClickListener {

    final SearchSchedulerActivity activity;

    /**
     * Forwards every click to the activity's hideFilterPanel.
     */
    SearchClickListener(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFilterPanel();
    }
}
