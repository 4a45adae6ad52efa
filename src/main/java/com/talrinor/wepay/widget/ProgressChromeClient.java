/*
 * Copies WebView load progress onto the owning CPWebView's progress bar. The bar is hidden once
 * progress reaches 100 and shown for any other value, so it reappears when a new load starts. The
 * class reads the webview's fields directly, so the bar must exist before progress events arrive.
 */
package com.talrinor.wepay.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webview加载进度ChromeClient
 * 
 */
final class ProgressChromeClient extends WebChromeClient {
	final CPWebView webView;

	ProgressChromeClient(CPWebView webview) {
		super();
		this.webView = webview;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		this.webView.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			this.webView.progressBar.setVisibility(View.GONE);
		}
		else {
			this.webView.progressBar.setVisibility(View.VISIBLE);
		}

		super.onProgressChanged(view, newProgress);

		if (this.webView.loadingListener != null) {
			LoadingListener listener = this.webView.loadingListener;
		}
	}
}
