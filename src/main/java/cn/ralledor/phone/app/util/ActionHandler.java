/*
 * Dispatches Handler messages by their what code to abstract callbacks a subclass supplies; codes
 * 1, 2 and 22 pass msg.obj as a string, and code 22 runs its own callback and then the code-1
 * callback.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Message;

public abstract class ActionHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 22:
			onMessage22();
			// 没有break，继续执行case 1
		case 1:
			// msg.obj must be non-null for codes 1, 2 and 22, since toString is called on it.
			onMessage1(msg.obj.toString());
			break;
		case 2:
			onMessage2(msg.obj.toString());
			break;
		case 11:
			onMessage11();
			break;
		default:
			onDefaultMessage(msg);
			break;
		}
	}

	/**
	 * 收到11消息后的操作
	 */
	protected abstract void onMessage11();

	/**
	 * 收到默认的消息后的操作
	 * @param message
	 */
	protected abstract void onDefaultMessage(Message message);

	/**
	 * 收到2消息后的操作
	 * @param toString
	 */
	protected abstract void onMessage2(String toString);

	/**
	 * 收到22消息后的操作
	 */
	protected abstract void onMessage22();

	/**
	 * 收到1消息后的操作
	 * @param toString
	 */
	protected abstract void onMessage1(String toString);
}
