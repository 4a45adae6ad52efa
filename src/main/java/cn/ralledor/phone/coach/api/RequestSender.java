/*
 * Submits RequestRunnable tasks to the shared thread pool and keeps the latest Future in the
 * inherited field, so cancel and isCancelled refer to the most recent send only.
 */
package cn.ralledor.phone.coach.api;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.app.util.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;

public class RequestSender extends BaseResponseHandler {
	public static ArrayList<WeakReference<Future<?>>> pendingRequests = new ArrayList<WeakReference<Future<?>>>();
	String response = "";

	public Future<?> send(int requestType, String url, List<NameValuePair> params,
			StatusListener callback) {
		// onFinish runs on the caller's thread before the request is even submitted.
		callback.onFinish();
		future = ThreadPoolManager.getInstance().submit(new RequestRunnable(this, requestType, url, params, callback));
		// Held weakly, so this static list does not keep a completed Future reachable.
		pendingRequests.add(new WeakReference<Future<?>>(future));
		return future;
	}

	public boolean isCancelled() {
		return future != null && future.isCancelled();
	}
}
