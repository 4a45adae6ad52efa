/*
 * Routes the logo screen's update check. No update, or a finished download, starts the countdown
 * to home. An available update opens the update dialog instead.
 */
package cn.ralledor.phone.ui;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.UpdateHandler;
import cn.ralledor.phone.app.bean.UpdataInfo;

class UpdateCallback extends UpdateHandler {
	final LogoActivity activity;

	UpdateCallback(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoUpdate() {
		activity.startCountdown();
	}

	@Override
	public void onUpdateAvailable(final UpdataInfo update) {
		AppLog.fastDebug("noteUpdate");
		activity.showUpdateDialog(update);
	}

	@Override
	public void onUpdateDownloaded(UpdataInfo update) {
		activity.startCountdown();
	}
}
