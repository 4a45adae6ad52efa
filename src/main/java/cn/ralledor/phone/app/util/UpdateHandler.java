/*
 * Maps update-check messages to callbacks by what: 10 calls onNoUpdate, 11 and 12 pass msg.obj as
 * UpdataInfo to the available and downloaded callbacks, and any other code is ignored.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.UpdataInfo;

/**
 * 更新提示的Handler
 * 
 */
public abstract class UpdateHandler extends Handler {

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 10:// 无需更新
			onNoUpdate();
			break;
		case 11:// 更新
			// The cast throws ClassCastException if obj holds another type; a null obj is passed
			// through.
			onUpdateAvailable((UpdataInfo) msg.obj);
			break;
		case 12:// 更新完毕
			onUpdateDownloaded((UpdataInfo) msg.obj);
			break;
		default:
			break;
		}
	};

	/** 无需更新 */
	public abstract void onNoUpdate();

	/** 更新 */
	public abstract void onUpdateAvailable(UpdataInfo info);

	/** 更新完毕 */
	public abstract void onUpdateDownloaded(UpdataInfo info);
}
