/*
 * Declares DetachListener, an interface with no methods, stored by CPEditText.setDetacheListener.
 */
package com.talrinor.wepay.widget.input;

public interface DetachListener {
}
