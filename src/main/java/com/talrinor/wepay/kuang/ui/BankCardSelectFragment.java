/*
 * Shows the user's bound bank cards in a table and reports a pick through a SelectListener set by
 * the caller. onCreateView logs a tracking event and copies the card list and the current card
 * index from the shared pay state. It then defers filling the table to CardTableLoader, 150 ms
 * later. CardItemClickListener then either goes back when the current card is tapped again or
 * passes the new index to the select listener.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.tableview.CPTableView;
import com.talrinor.wepay.widget.tableview.TableItem;

import java.util.List;

public final class BankCardSelectFragment extends BaseWepayFragment {


	private CPActionBar titleBar = null;
	TextView emptyText = null;
	CPTableView tableView;
	/**
	 * Stays null when the pay state has no bound cards, and selectedIndex then keeps 0.
	 */
	List<SavedBankCard> cards = null;
	SelectListener selectListener = null;
	int selectedIndex = 0;
	boolean dirty = false;
	PayUiState flow = null;
	
	public final void reset() {
		this.dirty = false;
	}
	
	/**
	 * Clears every check, then checks the row at index only when it lies inside the card list. A
	 * negative index leaves everything unchecked and skips the refresh. For example, with three
	 * cards, index 3 clears the checks and refreshes with no row checked.
	 */
	public final void selectCard(int index) {
		this.tableView.resetSelection();
		if (index >= 0) {
			if (this.cards != null && this.cards.size() > index) {
				TableItem card = this.tableView.getItem(index);
				card.setChecked(true);
			}
			
			this.tableView.refresh();
		}
	}
	
	public final void setSelectListener(SelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		flow = (PayUiState) uiData;
		AppConfig.trackEvent(this.getString(R.string.wepay_bury_select_bankcard), this.flow.processType);
		
		View view = inflater.inflate(R.layout.wepay_fragment_select_bankcard, container, false);
		this.emptyText = ((TextView) view.findViewById(R.id.txt_no_card));
		this.titleBar = (CPActionBar) view.findViewById(R.id.bar_title);
		this.titleBar.setTitleText(this.getString(R.string.wepay_title_bankcard_select));
		this.titleBar.setBackClickListener(new BankCardSelectBackListener(this));
		view.findViewById(R.id.txt_add_new_bankcard).setOnClickListener(new AddBankCardClickListener(this));
		// Card list and index are taken together, so selectedIndex comes from the pay state only
		// when there are cards to compare it against.
		if (!CollectionUtils.isEmpty(this.flow.processResult.userBindBankCardResDtoList)) {
			this.cards = this.flow.processResult.userBindBankCardResDtoList;
			this.selectedIndex = this.flow.cardIndex;
		}
		
		this.tableView = (CPTableView) view.findViewById(R.id.tableview_jd_bankcard);
		tableView.postDelayed(new CardTableLoader(this), 150L);
		return view;
	}


}
