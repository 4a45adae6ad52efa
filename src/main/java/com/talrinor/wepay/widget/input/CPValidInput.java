/*
 * Expiry field of up to four digits. The month and year getters re-run verify on every call and
 * return null unless the text is four digits with a month from 01 to 12.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 信用卡有效期输入框：4位数字，格式为 MMYY。
 */
public class CPValidInput extends CPInput {

	public CPValidInput(Context context) {
		super(context);
		initInput();
	}

	public CPValidInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public CPValidInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInput();
	}

	private void initInput() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
	}

	/** 输入的有效期（MMYY），未输入时为空串 */
	public String getValid() {
		return getText().toString();
	}

	/** 有效期的月份（MM），有效期格式不对时为 null */
	public String getValidMonth() {
		// verify guarantees exactly four characters, so substring cannot go out of range.
		return verify() ? getValid().substring(0, 2) : null;
	}

	/** 有效期的年份（YY），有效期格式不对时为 null */
	public String getValidYear() {
		return verify() ? getValid().substring(2, 4) : null;
	}

	@Override
	public boolean verify() {
		return CheckCodeValidator.isExpiryValid(getValid());
	}
}
