/*
 * Keeps every link inside the same web view. On a load error it swaps in a bundled error page and
 * dismisses the progress dialog.
 */
package cn.ralledor.phone.coach.help.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebHelpViewClient extends WebViewClient {
	final WebHelpActivity activity;

	WebHelpViewClient(final WebHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells the system the host handled it, so
		// navigation stays in this view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// url_str is updated as well, so later reads of it give the error page and not the failed
		// address.
		activity.url_str = "file:///android_asset/loaderror.html";// 载入失败页面
		WebHelpActivity.wb_help_single.loadUrl(activity.url_str);
		try {
			activity.progressDialog.dismiss(activity.getResources().getString(
					2131296599));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
