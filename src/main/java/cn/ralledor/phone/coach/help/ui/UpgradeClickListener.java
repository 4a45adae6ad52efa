/*
 * Click handler that starts the APK download at most once, since isUpdate is checked first; later
 * clicks only show a toast.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;

class UpgradeClickListener implements View.OnClickListener {
	final StyleConfigActivity activity;
	private final String apkUrl;

	UpgradeClickListener(final StyleConfigActivity activity, final String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(View v) {
		// isUpdate is set before the download starts, so a second tap cannot launch a second
		// download; the progress view is made visible and handed to the service.
		if (!activity.isUpdate) {
			activity.isUpdate = true;
			activity.mProgress.setVisibility(View.VISIBLE);
			activity.downloadService.startDownload(apkUrl,
					activity.mProgress);
		} else {
			MyApplication.showToast("正在升级应用");
		}
	}
}
