/*
 * Starts the update download on the first click. It marks isUpdate, shows the progress bar and
 * hands the target file path and that bar to the download task. Later clicks only show a toast.
 */
package cn.ralledor.phone.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;

class UpdateButtonClickListener implements View.OnClickListener {
	private final String url;
	final LogoActivity activity;

	UpdateButtonClickListener(LogoActivity activity, final String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {

		// isUpdate also tells SkipUpdateClickListener whether there is a download to cancel.
		if (!activity.isUpdate) {
			activity.isUpdate = true;
			activity.mProgress.setVisibility(View.VISIBLE);

			activity.downloadService.startDownload(url, activity.mProgress);
		} else {// 重复点击，提示正在升级
			MyApplication.showToast("正在升级应用");
		}

	}
}
