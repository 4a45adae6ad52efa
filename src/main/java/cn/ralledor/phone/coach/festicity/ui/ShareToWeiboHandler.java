/*
 * Handler bound to ShareToWeiboActivity. Its handleMessage has only a default branch, so every
 * message it receives is ignored.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Handler;
import android.os.Message;

class ShareToWeiboHandler extends Handler {
	final ShareToWeiboActivity activity;
	ShareToWeiboHandler(ShareToWeiboActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	};
}
