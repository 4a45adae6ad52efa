/*
 * Runs on the thread pool when showUpdateDialog submits it, and calls reportLength on the
 * activity's download task away from the UI thread.
 */
package cn.ralledor.phone.ui;

class StartDownloadServiceTask implements Runnable {
	final LogoActivity activity;

	StartDownloadServiceTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadService.reportLength();
	}
}
