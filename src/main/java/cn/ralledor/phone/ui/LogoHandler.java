/*
 * Shows update-download progress on LogoActivity from messages that carry their value in obj. Once
 * the file arrives, it installs the file and closes the screen; on failure it toasts and calls
 * gotoHome. The dialog checks let cases 103 and 104 run whether or not the dialog was ever shown.
 */
package cn.ralledor.phone.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

class LogoHandler extends Handler {
	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				/**
				 * 获取更新apk的长度
				 */
				int totallen = (Integer) msg.obj;
				// Integer division first truncates to whole KiB, then dividing by 1024.0 gives
				// MiB. For example, 5767168 bytes gives 5632, then 5.5, shown as "5.50".
				double total = totallen / 1024 / 1024.0;
				DecimalFormat df = new DecimalFormat("0.00");
				String resultTh = df.format(total);

				activity.update_total.setText("文件大小：" + resultTh + "M");

				if (".00".equals(resultTh) || "0".equals(resultTh)) {
					activity.update_total.setText("文件大小：正在获取中");
				}

				break;
			case 102:
				/**
				 * 显示当前下载进度
				 */
				int pro = (Integer) msg.obj;
				// obj is the percentage already computed, shown without further scaling.
				activity.update_tex.setText("已经下载：" + pro + "%");
				break;
			case 103:
				/**
				 * 获取更新apk之后安装apk
				 */
				File apk = (File) msg.obj;
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				activity.installApk(apk);
				// finish follows installApk, so the screen closes once installation has been
				// started.
				activity.finish();
				break;
			case 104:
				/**
				 * 获取更新的异常之后cancel更新dialog
				 */
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				MyApplication.showToast("下载失败,请检查网络设置");
				activity.gotoHome();
				break;
		}
	}

}
