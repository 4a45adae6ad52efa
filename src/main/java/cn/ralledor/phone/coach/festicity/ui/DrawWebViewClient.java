/*
 * Reaches directly into the DrawLottryActivity's index_progressBar and progressDialog fields, so
 * both must be set before a page loads.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;

/**
 * Keeps the lottery page's links inside DrawLottryActivity's WebView; when the page fails to load,
 * hides the loading bar and dialog and says so.
 */
class DrawWebViewClient extends WebViewClient {
  final DrawLottryActivity activity;

  DrawWebViewClient(DrawLottryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true after loadUrl means every link opens in this same WebView.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    this.activity.index_progressBar.setVisibility(View.GONE);
    // An exception from dismiss is printed and skipped, so the toast below still shows.
    try {
      this.activity.progressDialog.dismiss(activity.getResources().getString(R.string.to_loading));
    } catch (Exception e) {
      e.printStackTrace();
    }
    MyApplication.showToast("抽奖页面加载失败");
  }
}
