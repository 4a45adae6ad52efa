/*
 * After the superclass has handled a message, dispatches it by what: 3 passes msg.obj as T to
 * onResult, 4 passes it as a String to onError, and any other code goes to onOtherMessage.
 */
package cn.ralledor.phone.app.util;

import android.os.Message;

public abstract class TypedResultHandler<T> extends StringMessageHandler {

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 3:
			// The cast to T is unchecked, so a wrong obj type fails later where the result is
			// used; null is passed through as is.
			if (msg.obj == null)
				onResult(null);
			else
				onResult((T) msg.obj);
			break;

		case 4:
			if (msg.obj == null)
				onError((String) null);
			else
				onError((String) msg.obj);
			break;

		default:
			onOtherMessage(msg);
		}
	};

	protected abstract void onOtherMessage(android.os.Message msg);

	protected abstract void onResult(T result);

	protected abstract void onError(String errorInfo);

}
