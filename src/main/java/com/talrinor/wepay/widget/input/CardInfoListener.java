package com.talrinor.wepay.widget.input;

/**
 * Declares no methods. CPCardInfoInput stores the instance passed to setCardInfoListener.
 */
public interface CardInfoListener {
}
