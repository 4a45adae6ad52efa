/*
 * Card number field that keeps its text grouped in blocks of four digits by rewriting the text
 * after every edit through a single TextWatcher. setFormated switches grouping on or off and
 * reformats at once, while getBankCardNum and verify always work on the digits with spaces
 * removed.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * 银行卡号输入框：显示时每4位以空格分组（setFormated(false) 时不分组），取值时不含空格。
 */
public class CPBankCardInput extends CPInput {

	/** 卡号最多19位，分组时另加4个空格 */
	private static final int MAX_DIGITS = 19;

	private boolean formated = true;
	private boolean formatting = false;

	public CPBankCardInput(Context context) {
		super(context);
		initInput();
	}

	public CPBankCardInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public CPBankCardInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInput();
	}

	private void initInput() {
		setInputType(InputType.TYPE_CLASS_PHONE); // 数字键盘的输入过滤会去掉分组的空格
		// 19 digits plus 19 / 4 = 4 spaces gives a limit of 23 characters; this call replaces any
		// filters set earlier.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_DIGITS + MAX_DIGITS / 4) });
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				applyFormat(s);
			}
		});
	}

	/** 按当前的分组方式重写输入的卡号 */
	private void applyFormat(Editable editable) {
		// formatting blocks the nested afterTextChanged that editable.replace fires, so the
		// rewrite does not recurse.
		if (formatting || editable == null) {
			return;
		}
		String digits = editable.toString().replace(" ", "");
		StringBuilder shown = new StringBuilder(digits);
		if (formated) {
			// Each insert shifts the later digits, hence the step of 5: "6222021234" becomes "6222
			// 0212 34", and 16 digits get three spaces with none at the end.
			for (int i = 4; i < shown.length(); i += 5) {
				shown.insert(i, ' ');
			}
		}
		// Text already in the right form is left alone, so the cursor moves only after a real
		// rewrite.
		if (!shown.toString().equals(editable.toString())) {
			formatting = true;
			editable.replace(0, editable.length(), shown);
			formatting = false;
			// After a rewrite the cursor goes to the end, even when the edit was made in the
			// middle.
			setSelection(editable.length());
		}
	}

	/** 卡号是否每4位分组显示 */
	public void setFormated(boolean formated) {
		this.formated = formated;
		applyFormat(getText());
	}

	/** 输入的卡号（不含空格） */
	public String getBankCardNum() {
		// Spaces are stripped whatever the grouping, so the value is the same with or without
		// grouping.
		return getText().toString().replace(" ", "");
	}

	@Override
	public boolean verify() {
		return CheckCodeValidator.isBankCardNumValid(getBankCardNum());
	}

	/** 在清空的输入域上提示卡号错误 */
	public void showErrorTip() {
		setErrorTip(getContext().getString(R.string.wepay_verify_bankcard));
	}
}
