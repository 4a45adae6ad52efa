/*
 * On a page load error, points the activity's URL at a bundled asset page, loads that page into
 * the same web view and then dismisses the progress dialog.
 */
package cn.ralledor.phone.coach.help.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebBrowseViewClient extends WebViewClient {
	final WebBrowseActivity activity;

	WebBrowseViewClient(final WebBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.urlString = "file:///android_asset/loaderror.html";// 载入失败页面
		activity.wb_help_single.loadUrl(activity.urlString);
		// The error page load is already issued, so a failing dismiss only prints its stack trace.
		try {
			activity.progressDialog.dismiss(activity.getResources().getString(
					2131296599));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
