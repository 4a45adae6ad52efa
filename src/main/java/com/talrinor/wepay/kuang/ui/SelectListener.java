/*
 * Receives the table row index of a newly picked bank card.
 */
package com.talrinor.wepay.kuang.ui;

public abstract interface SelectListener {
	public abstract void onSelect(int index);
}
