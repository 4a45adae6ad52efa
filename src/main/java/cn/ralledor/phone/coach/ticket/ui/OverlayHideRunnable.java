/*
 * Hides the city index overlay when run. activity starts null and must be assigned before the task
 * runs.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

/**
 * 隐藏浮层任务。
 */
class OverlayHideRunnable implements Runnable {

    CityIndexActivity activity;

    @Override
    public void run() {
        activity.overlay.setVisibility(View.GONE);
    }
}
