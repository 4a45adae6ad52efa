/*
 * Mirrors a WebView's loading progress in DrawLottryActivity's progress bar, hiding the bar and
 * dismissing the loading dialog at 100, and shows JavaScript alerts as toasts instead of dialogs.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;

class LotteryWebChromeClient extends WebChromeClient {
  final DrawLottryActivity activity;

  LotteryWebChromeClient(DrawLottryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    this.activity.index_progressBar.setProgress(newProgress);
    if (newProgress >= 100) {
      this.activity.index_progressBar.setVisibility(View.GONE);
      try {
        this.activity.progressDialog.dismiss(activity.getResources().getString(R.string.index_loading));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // Cancelling the JsResult and returning true tells the WebView the alert is handled, so page
    // script continues and no native dialog appears.
    result.cancel();
    MyApplication.showToast(message);
    return true;
  }
}
