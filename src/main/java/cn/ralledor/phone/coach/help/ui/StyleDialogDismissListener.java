/*
 * Click handler that clears the activity's showDialog flag, closes its dialog, and cancels the
 * download service only while an upgrade is in progress.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

class StyleDialogDismissListener implements View.OnClickListener {
	final StyleConfigActivity activity;

	StyleDialogDismissListener(final StyleConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog = false;
		activity.dialog.dismiss();
		if (activity.isUpdate) {
			activity.downloadService.cancelDownload();
		}
	}
}
