/*
 * Settings-button listener for the network dialog: it opens the system settings screen with the
 * dialog's context, then dismisses the dialog in NetworkHelper.cd.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	SettingsClickListener(Context c) {
		this.context = c;
	}

	private final Context context;

	@Override
	public void onClick(View v) {
		// 打开系统设置界面
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		this.context.startActivity(intent);
		NetworkHelper.cd.dismiss();
	}
}
