/*
 * On an edit click, restores the ID input if it is shifted; otherwise the click is ignored.
 */
package com.talrinor.wepay.widget.input;

final class PendingActionListener implements EditClickListener {

	final CPCardInfoInput cardInfoInput;

	PendingActionListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onEditClick() {
		if (cardInfoInput.idShifted) {
			cardInfoInput.restoreIdInput();
		}
	}

}
