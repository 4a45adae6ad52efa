/*
 * Cancel callback for LoadingDialog: stops the icon animation and, when a listener is set, calls
 * its cancel(false).
 */
package cn.ralledor.phone.app.view;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
	final LoadingDialog loadingDialog;
	
	LoadingDialogCancelListener(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}
	
	public void onCancel(DialogInterface arg0) {
		loadingDialog.iconView.clearAnimation();
		if(loadingDialog != null) {
			if(loadingDialog.listener != null) {
				loadingDialog.listener.cancel(false);
			}	
		}
	}
}
