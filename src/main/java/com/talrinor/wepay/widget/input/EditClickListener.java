/*
 * Declares the single callback that CPEditText.triggerEditClick invokes on a registered listener.
 */
package com.talrinor.wepay.widget.input;

public interface EditClickListener {
	public abstract void onEditClick();
}
