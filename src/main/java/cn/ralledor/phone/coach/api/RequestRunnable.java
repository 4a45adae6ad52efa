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
      switch (requestType) {
        // 1 is POST, 2 is PUT, and any other value, including 0, is GET.
        case 1: // post
          sender.response = HttpHelper.post(url, params);
          break;
        case 2: // put
          sender.response = HttpHelper.put(url, params);
          break;
        default: // get
          sender.response = HttpHelper.get(url, params);
          break;
      }
      AppLog.info(getClass().getName(), sender.response);

      // The response is stored on the sender, so a later request through the same sender
      // overwrites it.
      if (!sender.future.isCancelled()) {
        if (TextUtils.isEmpty(sender.response)) {
          throw new Exception("从服务器读取到了空消息！");
        } else {
          // Non-empty responses go to onError. Empty ones throw and reach onRetry.
          this.callback.onError(sender.response);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Once cancelled, no callback is made at all.
      if (!sender.future.isCancelled()) {
        this.callback.onRetry();
      }
    }
  }
}
