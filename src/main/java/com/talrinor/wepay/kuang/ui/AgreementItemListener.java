/*
 * Opens the page for the row tapped in the agreement list: row 0 shows the general agreement from
 * the app config, and row 1 shows the bank agreement whose URL comes from the card info in the
 * shared pay state.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.SpannableString;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.tableview.CPTableView;

final class AgreementItemListener implements CPTableView.OnItemClickListener {
	final AgreementSelectFragment owner;

	AgreementItemListener(AgreementSelectFragment agreementselectfragment) {
		this.owner = agreementselectfragment;
	}

	@Override
	public final void onItemClick(int i) {
		// Row indices follow the add order in AgreementSelectFragment, and row 1 exists only when
		// card info was present; any other index does nothing.
		if (i == 0) {
			SpannableString title = StringFormatUtil.format(this.owner.getString(R.string.wepay_title_agreement));
			WebFragment fragment = new WebFragment(title, AppConfig.agreementUrl, false);
			this.owner.activity.startFragment(fragment);
		} else if (i == 1) {
			String title = this.owner.getString(R.string.wepay_title_bank_agreement);
			WebFragment fragment = new WebFragment(title, this.owner.flow.cardInfo.getBankProtocolUrl());
			this.owner.activity.startFragment(fragment);
		}
	}
}
