/*
 * Click handler that calls the JdMobileFragment's submitBankCard, with no checks of its own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
	final JdMobileFragment target;
	ClickForwarder(JdMobileFragment jdmobilefragment) {
		this.target = jdmobilefragment;
	}

	@Override
	public final void onClick(View view) {
		this.target.submitBankCard();
	}
}
