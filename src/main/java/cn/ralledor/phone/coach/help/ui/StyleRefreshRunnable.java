/*
 * When run, asks the activity's download service to report its length, so that service must
 * already be set on the activity.
 */
package cn.ralledor.phone.coach.help.ui;

class StyleRefreshRunnable implements Runnable {
	final StyleConfigActivity activity;

	StyleRefreshRunnable(final StyleConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadService.reportLength();
	}
}
