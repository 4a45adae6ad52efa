/*
 * Routes messages with what 1 and 2 to two abstract string callbacks and ignores all others; obj
 * must be a String or null, or the cast throws.
 */
package cn.ralledor.phone.app.util;

import android.os.Message;

public abstract class StringMessageHandler extends android.os.Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			onFirstMessage((String)msg.obj);
			break;
		case 2:
			onSecondMessage((String)msg.obj);
			break;

		default:
			break;
		}
	}

	/**
	 * 获得第二条消息
	 * @param result
	 */
	protected abstract void onSecondMessage(String result);

	/**
	 * 获取第一条消息
	 * @param result
	 */
	protected abstract void onFirstMessage(String result);
}
