/*
 * Click handler that calls backRotateFragment(false) on the fragment's activity, the same call the
 * other rotated pages use for back.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back on the agreement list turns back to the page that opened it.
 */
final class AgreementBackListener implements View.OnClickListener {
	final AgreementSelectFragment owner;

	AgreementBackListener(AgreementSelectFragment agreementselectfragment) {
		owner = agreementselectfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backRotateFragment(false);
	}
}
