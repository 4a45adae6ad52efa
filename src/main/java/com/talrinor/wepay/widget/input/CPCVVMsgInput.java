/*
 * CVV field for the complete-info form with the same three-digit limit and check as CPCVVInput. It
 * is built on CPMsgHintInput instead of CPInput and exposes the check as isCVVValid rather than
 * verify.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 补全信息用的 CVV 输入框：3位数字，逐字绘制。
 */
public class CPCVVMsgInput extends CPMsgHintInput {

	public CPCVVMsgInput(Context context) {
		super(context);
		initInput();
	}

	public CPCVVMsgInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	private void initInput() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		// The filter stops a fourth character, so getCVV returns at most three characters.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
	}

	/** 输入的 CVV */
	public String getCVV() {
		return getText().toString();
	}

	/** CVV 格式是否正确 */
	public final boolean isCVVValid() {
		return CheckCodeValidator.isCvvValid(getCVV());
	}
}
