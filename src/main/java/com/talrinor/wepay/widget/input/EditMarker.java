/*
 * Declares EditMarker, an interface with no methods for implementers to provide.
 */
package com.talrinor.wepay.widget.input;

public interface EditMarker {
}
