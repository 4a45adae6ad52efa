/*
 * Receives version-check outcomes for StyleConfigActivity, dismissing its progress dialog and
 * showing either the update dialog or the latest-version label.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.UpdateHandler;

class UpdateCheckCallback extends UpdateHandler {

	final StyleConfigActivity activity;
	
	UpdateCheckCallback(StyleConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public void onNoUpdate() {
		// The check stays visible for at least 3 seconds: if it took 1200 ms, message 10 is posted
		// after 1800 ms, and if it took 3 seconds or more, nothing is posted.
		long costTime = System.currentTimeMillis() - activity.startTime;
		long timerDelay = 3000 - costTime;
		if (timerDelay > 0) {
			activity.handler.sendEmptyMessageDelayed(10, timerDelay);
		}
	}

	@Override
	public void onUpdateAvailable(UpdataInfo info) {
		if (activity.showDialog) {

		} else {

			activity.myProgressDialog.dismiss();
			activity.showUpdateDialog(info);
		}
	}

	@Override
	public void onUpdateDownloaded(UpdataInfo info) {
		activity.myProgressDialog.dismiss();
        // The version suffix is left out when versionName is empty or the literal text "null".
        if (!"" .equals(activity.versionName) && !"null" .equals(activity.versionName)) {
            activity.tv_checkupdate.setText("已经是最新版本 v" + activity.versionName);
		} else {
            activity.tv_checkupdate.setText("已经是最新版本 ");
		}

	}

}
