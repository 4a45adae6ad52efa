/*
 * Enables ConfirmFragment's action-bar button once every visible verification field (SMS code, pay
 * password, birthday) holds text, and plays the button animation.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class ButtonEnableWatcher
	implements TextWatcher
{
	final ConfirmFragment owner;

	ButtonEnableWatcher(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// Visible fields must be non-empty, and hidden fields are ignored. Because of the leading
		// isOperateEnabled check, an enabled button is left alone and the animation does not
		// replay. Erasing text never disables the button.
		if (!owner.actionBar.isOperateEnabled() && (owner.smsCheckCode.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(owner.smsCheckCode.getCheckCode())) && (owner.payPwdCheckCode.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(owner.payPwdCheckCode.getPayCode())) && (owner.birthdayLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(owner.birthdayInput.getText())))
		{
			owner.actionBar.setOperateEnabled(true);
			owner.actionBar.startOperateAnimation();
			Log.d("test", "show operate button");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
