/*
 * Runnable that loads the owning fragment's url into its web view, reading the url when it runs
 * rather than when it is built.
 */
package com.talrinor.wepay.kuang.ui;

/**
 * Loads the web page's url into its web view.
 */
final class WebLoadRunnable implements Runnable {
	final WebFragment owner;

	WebLoadRunnable(WebFragment webfragment) {
		owner = webfragment;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl(owner.url);
	}
}
