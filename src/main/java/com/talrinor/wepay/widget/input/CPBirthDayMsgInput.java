/*
 * A numeric input field limited to four characters. Errors are signalled by recoloring and shaking
 * the field, and other messages by a toast placed near the field. isBirthDayValid accepts only
 * text of exactly four characters. The number input type and the length filter set in initEditText
 * are what restrict the content.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.CPToast;

/**
 * 生日输入框（生日为4位）
 * 
 * 
 */
public class CPBirthDayMsgInput extends CPMsgHintInput {
	public CPBirthDayMsgInput(Context context) {
		super(context);
		initEditText();
	}

	public CPBirthDayMsgInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	@Override
	protected final void initEditText() {
		super.initEditText();
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4), });
	}

	@Override
	public final void showError(String message) {
		// The message argument is not used; the error is shown only through the text color and the
		// shake animation.
		this.setTextColor(getResources().getColor(R.color.wepay_txt_amount));  
		Animation s = AnimationUtils.loadAnimation(getContext(), R.anim.wepay_shake);
		s.setAnimationListener(new ClearAnimationListener(this));
		this.startAnimation(s);
	}

	/**
	 * 生日校验：非空且为4位
	 */
	public final boolean isBirthDayValid() {
		String birthDay = this.getBirthDay();
		// Because the length filter caps input at 4 characters, this check rejects only empty or
		// shorter entries such as "123".
		if (TextUtils.isEmpty(birthDay) || birthDay.length() != 4) {
			return false;
		}
		return true;
	}

	/**
	 * 在输入域旁显示一条消息
	 */
	public final void showMessage(String message) {
		// Passing this field as the anchor means createNearView never falls back to the centered
		// toast.
		CPToast.createNearView(message, this).show();
	}

	/**
	 * 获取输入的生日
	 * 
	 */
	public String getBirthDay() {
		return super.getText().toString();
	}
}
