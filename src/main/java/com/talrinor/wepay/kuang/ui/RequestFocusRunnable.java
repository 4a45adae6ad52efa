/*
 * Runnable that calls requestFocus on CardInfoFragment's card holder field. cardHolderInput must
 * already be bound when it runs.
 */
package com.talrinor.wepay.kuang.ui;

/**
 * Asks focus for the holder name again once the layout has settled.
 */
final class RequestFocusRunnable implements Runnable {
	final CardInfoFragment owner;

	RequestFocusRunnable(CardInfoFragment cardinfofragment) {
		owner = cardinfofragment;
	}

	@Override
	public final void run() {
		owner.cardHolderInput.requestFocus();
	}
}
