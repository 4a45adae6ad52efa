/*
 * Routes Android Message objects to typed abstract callbacks by their what code. Codes 1, 2 and 7
 * pass msg.obj on as a String, code 3 passes it as a VipUser, codes 4, 5, 6 and 8 carry no
 * payload, and any other code goes to onUnknownMessage.
 */
package cn.ralledor.phone.user.handler;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.VipUser;

public abstract class UserMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// A payload of the wrong type throws ClassCastException at its cast, while a null obj
		// reaches the callback as null.
		switch (msg.what) {
		case 1:
			onSuccess((String) msg.obj);
			break;
		case 2:
			onError((String) msg.obj);
			break;
		case 3:
			onVipLoaded((VipUser)msg.obj);
			break;
		case 4:
			onComplete();
			break;
		case 5:
			onCancel();
			break;
		case 6:
			onTimeout();
			break;
		case 7:
			onNotice((String)msg.obj);
			break;
		case 8:
			onRefresh();
			break;
		default:
			onUnknownMessage(msg);
		}
	}
	
	protected abstract void onSuccess(String msg);
	protected abstract void onError(String msg);
	protected abstract void onVipLoaded(VipUser user);
	protected abstract void onComplete();
	protected abstract void onCancel();
	protected abstract void onTimeout();
	protected abstract void onNotice(String msg);
	protected abstract void onRefresh();
	protected abstract void onUnknownMessage(Message msg);

}
