/*
 * Builds the agreement picker screen, with a title bar whose back button uses
 * AgreementBackListener and a table whose rows are opened by AgreementItemListener. The shared pay
 * state is read from uiData into flow, and the listener reads it again later to find the bank
 * agreement URL.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.wepay.R;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.tableview.CPTableView;
import com.talrinor.wepay.widget.tableview.TableItem;

public final class AgreementSelectFragment extends BaseWepayFragment {


	private View rootView;
	private CPTableView tableView;
	private transient CPActionBar titleBar = null;
	/**
	 * Package visible so AgreementItemListener can reach the card info when row 1 is tapped.
	 */
	PayUiState flow = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		flow = (PayUiState) uiData;
		this.rootView = inflater.inflate(R.layout.wepay_fragment_select_agreement, container, false);
		this.titleBar = (CPActionBar) this.rootView.findViewById(R.id.bar_title);
		this.titleBar.setTitleText(getString(R.string.wepay_title_agreement_select));
		this.titleBar.setBackClickListener(new AgreementBackListener(this));
		this.tableView = (CPTableView) this.rootView.findViewById(R.id.tableview_agreement);
		
		String title01 = getString(R.string.wepay_title_agreement);
		TableItem item01 = new TableItem(StringFormatUtil.format(title01));
		tableView.addItem(item01);
		
		// The bank row is added only when card info exists, so the list has one or two rows; its
		// label joins the bank name with the bank agreement title.
		if (flow.cardInfo != null) {
			String bankAgreement = flow.cardInfo.getBankName() + getString(R.string.wepay_title_bank_agreement);
			TableItem item02 = new TableItem(1, bankAgreement);
			tableView.addItem(item02);
		}
		
		tableView.setItemClickListener(new AgreementItemListener(this));
		// Called after every row and the click listener are set, so the table draws the final list
		// once.
		tableView.refresh();
		
		return rootView;
	}


}
