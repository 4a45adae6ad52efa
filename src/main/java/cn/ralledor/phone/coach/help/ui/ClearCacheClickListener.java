/*
 * Click handler for StyleConfigActivity's tipDialog: it closes the dialog, passes five "1" flags
 * to MyApplication.syncBeans, then shows a cache-cleared toast.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;

class ClearCacheClickListener implements View.OnClickListener {

	final StyleConfigActivity activity;
	
	ClearCacheClickListener(StyleConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.tipDialog.dismiss();
		MyApplication.syncBeans(new String[] { "1", "1", "1", "1", "1" });
		MyApplication.showToast("清除缓存成功！");
	}
}
