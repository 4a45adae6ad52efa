/*
 * Phone number field on a phone keypad that reads its text back with spaces removed and accepts
 * only 11 digits starting with 1.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 手机号输入框（11位）
 */
public class CPMobileInput extends CPInput {

	public CPMobileInput(Context context) {
		super(context);
		initInput();
	}

	public CPMobileInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public CPMobileInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInput();
	}

	private void initInput() {
		setInputType(InputType.TYPE_CLASS_PHONE);
		// The limit counts every character, spaces included, so a number typed with spaces is cut
		// off after its eleventh character.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
	}

	/** 输入的手机号（不含空格） */
	public String getMobile() {
		return getText().toString().replace(" ", "");
	}

	@Override
	public boolean verify() {
		// Other phone-pad characters such as '+' or '-' survive getMobile and make the check fail.
		return CheckCodeValidator.isMobileValid(getMobile());
	}

	/** 在清空的输入域上提示手机号错误 */
	public void showErrorTip() {
		setErrorTip(getContext().getString(R.string.wepay_verify_mobile));
	}
}
