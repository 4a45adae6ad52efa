/*
 * Reverses the hiding done on entering edit mode by setting the right title view to VISIBLE;
 * because it touches a view, it must run on the main thread.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

/**
 * Shows the right title button again.
 */
class ShowButtonRunnable implements Runnable {
    final RiderManagerActivity activity;

    ShowButtonRunnable(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rightTitleView.setVisibility(View.VISIBLE);
    }
}
