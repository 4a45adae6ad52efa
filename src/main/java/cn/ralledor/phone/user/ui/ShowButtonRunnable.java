package cn.ralledor.phone.user.ui;

/**
 * Shows the right title button again; 0 is View.VISIBLE.
 */
class ShowButtonRunnable implements Runnable {
    final RiderManagerActivity activity;

    ShowButtonRunnable(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rightTitleView.setVisibility(0);
    }
}
