/*
 * Empty marker type: CPActionBar collects these, and CustomKeyboardManager implements it.
 */
package com.talrinor.wepay.widget;

public interface ActionBarListener {
	// 空的标识接口
}
