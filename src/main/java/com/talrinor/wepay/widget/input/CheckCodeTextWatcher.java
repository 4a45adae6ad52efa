/*
 * Adds nothing to HintTextWatcher; it only narrows the constructor to a CPCheckCodeInput.
 */
package com.talrinor.wepay.widget.input;

/**
 * CPCheckCodeInput draws its characters itself, so every edit redraws it, as HintTextWatcher does.
 */
final class CheckCodeTextWatcher extends HintTextWatcher {

	CheckCodeTextWatcher(CPCheckCodeInput input) {
		super(input);
	}
}
