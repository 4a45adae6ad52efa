/*
 * Receives download events for StyleConfigActivity on the handler's thread and updates its views:
 * code 101 carries the size in bytes, 102 a percentage, 103 the finished File and 104 a failure.
 */
package cn.ralledor.phone.coach.help.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler {

    final StyleConfigActivity activity;

    DownloadProgressHandler(StyleConfigActivity activity){
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:// 文件大小
			int length = (Integer) msg.obj;
			// Integer division truncates to whole kilobytes before dividing by 1024.0, so
			// 3,670,016 bytes gives 3584 KB and then 3.50 MB, and anything under 1024 bytes
			// becomes 0.
			double xs = (length / 1024) / 1024.0;
			DecimalFormat format = new DecimalFormat("0.00");
			String string = format.format(xs);
            activity.update_total.setText("文件大小：" + string + "M");
			// When the formatted size reads ".00" or "0", the label is overwritten with a
			// still-fetching message instead of a size.
			if (".00".equals(string) || "0" .equals(string)) {
                activity.update_total.setText("文件大小：正在获取中");
			}
			break;
		case 102:// 完成度
			int len = (Integer) msg.obj;
            activity.update_tex.setText("已经下载：" + len + "%");
			break;
		case 103:// 下载完成
			File file = (File) msg.obj;
            // The dialog is dismissed before installApk on success, and also on failure before the
            // toast.
            activity.dialog.dismiss();
            activity.installApk(file);
			break;
		case 104:// 下载失败
            activity.dialog.dismiss();
			MyApplication.showToast("下载失败,请检查网络设置");
			break;
		}
	}
}
