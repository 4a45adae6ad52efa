/*
 * CVV field limited to three characters of number input; verify passes only when all three are
 * digits, so a shorter entry fails.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 信用卡 CVV 输入框（卡背面的3位数字）
 */
public class CPCVVInput extends CPInput {

	public CPCVVInput(Context context) {
		super(context);
		initInput();
	}

	public CPCVVInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public CPCVVInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInput();
	}

	/**
	 * Called after super in every constructor, so these settings override any input type and
	 * filters from the attributes.
	 */
	private void initInput() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
	}

	/** 输入的 CVV，未输入时为空串 */
	public String getCVV() {
		return getText().toString();
	}

	@Override
	public boolean verify() {
		return CheckCodeValidator.isCvvValid(getCVV());
	}
}
