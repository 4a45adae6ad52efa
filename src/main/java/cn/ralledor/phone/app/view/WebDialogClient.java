/*
 * Ties a WebDialog's WebView to its loading dialog. Every page start shows the dialog and every
 * page finish dismisses it, and both calls pass the same to_loading text.
 */
package cn.ralledor.phone.app.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralledor.phone.R;

/**
 * Keeps the dialog's links inside its WebView and shows the dialog's loading dialog while a page
 * loads.
 */
class WebDialogClient extends WebViewClient {
	final WebDialog dialog;

	WebDialogClient(WebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps link navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.loadingDialog.show(dialog.getContext().getString(R.string.to_loading));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Exceptions from dismiss are printed and swallowed.
		try {
			dialog.loadingDialog.dismiss(dialog.getContext().getString(R.string.to_loading));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
