/*
 * Subclass of BankCardTextWatcher that adds nothing, so it behaves exactly like its parent.
 */
package com.talrinor.wepay.kuang.ui;

/**
 * Enables next on the new-mobile screen while both the card number and the mobile have text; the
 * mobile field's watcher does what the card number's does.
 */
final class MobileTextWatcher extends BankCardTextWatcher {

	MobileTextWatcher(NewMobileFragment newmobilefragment) {
		super(newmobilefragment);
	}
}
