/*
 * Expiry field for the complete-info form with the same four-digit limit and month check as
 * CPValidInput, built on CPMsgHintInput; the check is exposed as isValidDateValid, and it has no
 * month or year getters.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 补全信息用的有效期输入框：4位数字（MMYY），逐字绘制。
 */
public class CPValidMsgInput extends CPMsgHintInput {

	public CPValidMsgInput(Context context) {
		super(context);
		initInput();
	}

	public CPValidMsgInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	private void initInput() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
	}

	/** 输入的有效期（MMYY） */
	public String getValid() {
		return getText().toString();
	}

	/** 有效期格式是否正确 */
	public final boolean isValidDateValid() {
		return CheckCodeValidator.isExpiryValid(getValid());
	}
}
