/*
 * Click handler for the web page's back button that reads the owning fragment's rotate flag at
 * click time to pick how the activity goes back.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back on the web page: a page opened with the rotate switch turns back, others return plainly.
 */
final class WebBackClickListener implements View.OnClickListener {
	final WebFragment owner;

	WebBackClickListener(WebFragment webfragment) {
		owner = webfragment;
	}

	@Override
	public final void onClick(View v) {
		if (owner.rotate) {
			owner.activity.backRotateFragment(false);
		} else {
			owner.activity.backToFragment();
		}
	}
}
