/*
 * ID number field capped at 18 characters, with letters turned to upper case as they are typed;
 * verify accepts either 15 digits or 18 characters with a matching check code.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 身份证号输入框（18位，末位可为X；配合身份证键盘使用）
 */
public class CPIdcardInput extends CPInput {

	public CPIdcardInput(Context context) {
		super(context);
		initInput();
	}

	public CPIdcardInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public CPIdcardInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInput();
	}

	private void initInput() {
		// The filters replace any set earlier, and AllCaps turns a typed x into X before it
		// reaches the text.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new InputFilter.AllCaps() });
	}

	/** 输入的身份证号（X 为大写） */
	public String getIdNum() {
		return getText().toString().toUpperCase();
	}

	@Override
	public boolean verify() {
		return CheckCodeValidator.isIdNumValid(getIdNum());
	}
}
