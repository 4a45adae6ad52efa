/*
 * Runnable that fills BankCardSelectFragment's table from its cards list. It then hooks a row
 * click handler, marks the selected row and refreshes the table.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.widget.tableview.TableItem;

/**
 * Fills the bound-card table, one row per card with the selected card checked; with no cards the
 * empty text shows instead.
 */
final class CardTableLoader implements Runnable {
	final BankCardSelectFragment fragment;

	CardTableLoader(BankCardSelectFragment bankcardselectfragment) {
		fragment = bankcardselectfragment;
	}

	@Override
	public final void run() {
		// A null list and an empty list are treated alike: the empty text shows and the table is
		// left untouched.
		if (fragment.cards == null || fragment.cards.isEmpty()) {
			fragment.emptyText.setVisibility(View.VISIBLE);
			return;
		}
		fragment.emptyText.setVisibility(View.GONE);
		for (SavedBankCard card : fragment.cards) {
			fragment.tableView.addItem(new TableItem(card.getCardInfoString()));
		}
		// The listener is set after the rows exist. Selection and refresh come last, so the drawn
		// table already shows the checked row.
		fragment.tableView.setItemClickListener(new CardItemClickListener(this));
		fragment.selectCard(fragment.selectedIndex);
		fragment.tableView.refresh();
	}
}
