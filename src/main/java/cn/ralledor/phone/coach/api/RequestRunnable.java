/*
 * Performs one HTTP call on a pool thread for RequestSender and reports the outcome to a
 * StatusListener. A non-empty response goes to onError, while an empty response or any exception
 * leads to onRetry. Both callbacks are skipped once the sender's current Future is cancelled.
 */
package cn.ralledor.phone.coach.api;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.HttpHelper;
import cn.ralledor.phone.app.util.StatusListener;

import java.util.List;

/**
 * 请求
 */
class RequestRunnable implements Runnable {
  final RequestSender sender;
  private final int requestType;
  private final String url;
  private final List params;
  private final StatusListener callback;

  RequestRunnable(RequestSender sender, int requestType, String url, List params, StatusListener callback) {
    this.sender = sender;
    this.requestType = requestType;
    this.url = url;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      String response;
      // Type 1 is POST, 2 is PUT, and every other value, including the 0 that PlatformConfigLoader
      // passes, is GET.
      switch (requestType) {
        case 1: // post
          response = HttpHelper.post(url, params);
          break;
        case 2: // put
          response = HttpHelper.put(url, params);
          break;
        default: // get
          response = HttpHelper.get(url, params);
          break;
      }
      sender.response = response;
      AppLog.info(getClass().getName(), response);

      // The response is also stored on the sender, where a later request overwrites it; the
      // callback gets this request's own response.
      if (!sender.isCancelled()) {
        if (TextUtils.isEmpty(response)) {
          throw new Exception("从服务器读取到了空消息！");
        } else {
          this.callback.onError(response);
        }
      }
    } catch (Exception e) {
      // This also catches exceptions thrown by onError itself, which then lead to onRetry as well.
      e.printStackTrace();
      if (!sender.isCancelled()) {
        this.callback.onRetry();
      }
    }
  }
}
