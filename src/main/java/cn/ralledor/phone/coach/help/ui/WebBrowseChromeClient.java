/*
 * Forwards page load progress to the activity's progress bar. At 100 it hides the bar, dismisses
 * the progress dialog with a resource string and runs a script that hides the page's header
 * element.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebBrowseChromeClient extends WebChromeClient {
	final WebBrowseActivity activity;

	WebBrowseChromeClient(final WebBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.index_progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			activity.index_progressBar.setVisibility(View.GONE);

			// Dismissing and the script share one try, so if dismiss throws, the header is not
			// hidden and only a stack trace is printed.
			try {
				activity.progressDialog.dismiss(activity.getResources()
						.getString(2131296599));
				activity.wb_help_single
						.loadUrl("javascript:$(\"#header\").hide()");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
