/*
 * Drives the activity's progress bar from page load progress and dismisses the progress dialog at
 * 100. It also turns JavaScript alerts from the page into toasts.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralledor.phone.MyApplication;

class WebLunboChromeClient extends WebChromeClient {
	final WebForLunboActivity activity;

	WebLunboChromeClient(final WebForLunboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.index_progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			activity.index_progressBar.setVisibility(View.GONE);

			try {
				activity.progressDialog.dismiss(activity.getResources()
						.getString(2131296599));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Cancelling the result releases the page's waiting alert call, and returning true means
		// no built-in alert dialog appears.
		result.cancel();
		MyApplication.showToast(message);
		return true;
	}
}
