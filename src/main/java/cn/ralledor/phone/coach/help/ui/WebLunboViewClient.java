/*
 * Uses the WebForLunboActivity's index_progressBar and progressDialog fields directly, so the
 * activity must set them before pages load.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links inside the activity's WebView; on a load error shows the error page and
 * closes the loading dialog.
 */
class WebLunboViewClient extends WebViewClient {
	final WebForLunboActivity activity;

	WebLunboViewClient(final WebForLunboActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The failure page is loaded into the same view before the loading indicators are hidden.
		view.loadUrl("file:///android_asset/loaderror.html");// 载入失败页面
		activity.index_progressBar.setVisibility(View.GONE);
		// The dismiss key is a string resource id given as a literal. Exceptions from dismiss are
		// printed and swallowed.
		try {
			activity.progressDialog.dismiss(activity.getResources().getString(
					2131296599));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
