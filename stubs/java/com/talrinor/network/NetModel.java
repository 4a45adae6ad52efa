// Stand-in for the network library's NetModel (outside code, no registry serves it).
package com.talrinor.network;

import android.content.Context;

import com.talrinor.maframe.ResultCallbackAdapter;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.ResultNotifyTask;
import com.talrinor.network.protocol.RequestParam;

/**
 * Base of the models that run network tasks through their client (mNetClient, set by the
 * subclass).
 */
public class NetModel {

	protected Context mContext;
	protected NetClient mNetClient = null;

	public NetModel(Context context) {
		mContext = context;
	}

	/** Runs the task, which first asks its notifier whether to start. */
	public final void onlineExecute(ResultNotifyTask task) {
		task.execute(mContext);
	}

	/** Posts the request through the client; the parsed reply goes to the notifier. */
	public final <DataType> void onlineExecute(final RequestParam requestParam, final ResultNotifier<DataType> notifier) {
		onlineExecute(new ResultNotifyTask(notifier) {
			@Override
			protected void onExecute() {
				mNetClient.<DataType, Object>payExecute(requestParam, new ResultCallbackAdapter<DataType>(notifier));
			}
		});
	}
}
