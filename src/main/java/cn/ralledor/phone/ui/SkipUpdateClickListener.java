/*
 * Handles the update dialog's close button. It clears showDialog, dismisses the dialog, cancels
 * the download if one was started, and then continues with gotoHome.
 */
package cn.ralledor.phone.ui;

import android.view.View;

class SkipUpdateClickListener implements View.OnClickListener {
	final LogoActivity activity;

	SkipUpdateClickListener(LogoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showDialog = false;
		activity.dialog.dismiss();
		if (activity.isUpdate) {
			activity.downloadService.cancelDownload();
		}
		activity.gotoHome();

	}
}
