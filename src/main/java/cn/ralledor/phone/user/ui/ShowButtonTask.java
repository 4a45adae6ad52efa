/*
 * Sets the manager activity's right title view to VISIBLE when run, undoing the hiding done on
 * entering edit mode; view calls need the main thread.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

class ShowButtonTask implements Runnable {
    final RiderManagerActivity activity;

    ShowButtonTask(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rightTitleView.setVisibility(View.VISIBLE);
    }
}
