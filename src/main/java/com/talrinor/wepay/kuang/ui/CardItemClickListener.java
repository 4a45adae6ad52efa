/*
 * Handles a tap in the bank card table: tapping the already selected card goes back with no
 * change, and any other row passes its index to the fragment's select listener.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.wepay.widget.tableview.CPTableView;

final class CardItemClickListener implements CPTableView.OnItemClickListener {
	final CardTableLoader owner;
	CardItemClickListener(CardTableLoader loader) {
		super();
		this.owner = loader;
	}
	@Override
	public final void onItemClick(int index) {
		if (index == this.owner.fragment.selectedIndex) {
			this.owner.fragment.activity.backRotateFragment(false);
		} else {
			this.owner.fragment.selectListener.onSelect(index);
		}
	}
}
