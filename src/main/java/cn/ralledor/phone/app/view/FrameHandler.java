/*
 * Both checks must pass: a message with another what, or with the right what but a non-Runnable
 * obj, is dropped silently. Each Runnable runs on the thread of the handler's looper.
 */
package cn.ralledor.phone.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation frames that UISwitchButton.postFrame posts: msg.obj for what 0x3E8.
 */
 class FrameHandler extends Handler {

	final UISwitchButton button;

	FrameHandler(UISwitchButton button) {
		this.button = button;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x3E8 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}

}
