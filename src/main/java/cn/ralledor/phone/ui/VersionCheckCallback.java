/*
 * Handles the server reply to the version parameter request. It parses the JSON into UpdataInfo,
 * replaces LogoActivity.downloadUrl, and may clear stored data for this version. It then posts 11
 * to updateHandler when the server version is newer and 12 otherwise. A parse failure or a request
 * error posts 10, and progress messages are ignored.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.PrefsStore;

import com.google.gson.Gson;

class VersionCheckCallback extends TypedResultHandler {
	final LogoActivity activity;

	VersionCheckCallback(LogoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onResult(Object obj) {
		String result = (String) obj;
		handleVersionInfo(result);
	}

	@Override
	protected void onFirstMessage(String msg) {
	}

	@Override
	protected void onSecondMessage(String msg) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	/**
	 * Versions are compared part by part as numbers, so "1.10" sorts after "1.9".
	 */
	protected void handleVersionInfo(String tag) {
		try {
			UpdataInfo info = new UpdataInfo();
			Gson gson = new Gson();
			info = gson.fromJson(tag, UpdataInfo.class);

			LogoActivity.downloadUrl = info.getUrl();
			PrefsStore store = MyApplication.initUserStore();
			final String SS_CLEAR_VERSION = "lastCleasrVersion";

			// When no clear has ever been recorded, "1.0" is used as the last cleared version.
			String lastClearVersion = store.getString(SS_CLEAR_VERSION, "1.0");
			// 当前版本号 <= 服务器版本号
			// && 当前版本号 > 上次清空数据时记录的版本号
			if (StringUtils.compareVersions(activity.versionName, info.getVersion()) <= 0
					&& StringUtils.compareVersions(activity.versionName, lastClearVersion) > 0) {
				// The clear runs at most once per installed version, because the version is
				// recorded right after it. With current 2.1, server 2.1 and last cleared 2.0, the
				// clear runs and 2.1 is stored, and on the next launch 2.1 > 2.1 fails. A null
				// isclear throws and ends in code 10.
				MyApplication.syncBeans(info.getIsclear().split(","));
				// 本次升级清空了数据
				store.putString(SS_CLEAR_VERSION, activity.versionName);
			}

			// The two conditions cover every comparison result, so exactly one of 11 or 12 is
			// posted, and the UpdataInfo goes with it.
			if (StringUtils.compareVersions(activity.versionName, info.getVersion()) < 0) {
				Message msg = Message.obtain();
				msg.what = 11;
				msg.obj = info;
				activity.updateHandler.sendMessage(msg);
			} else if (StringUtils.compareVersions(activity.versionName, info.getVersion()) >= 0) {
				Message msg = Message.obtain();
				msg.what = 12;
				msg.obj = info;
				activity.updateHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception here, such as malformed JSON, posts the same code 10 as a failed
			// request.
			activity.updateHandler.sendEmptyMessage(10);

		}

	}

	@Override
	protected void onError(String error) {
		activity.updateHandler.sendEmptyMessage(10);
	}
}
