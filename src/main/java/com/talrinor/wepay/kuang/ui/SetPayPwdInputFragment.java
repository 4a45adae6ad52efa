/*
 * Builds the first password screen from the shared PayUiState. The title bar starts with next
 * disabled, and SetPayPwdInputWatcher turns it on once the typed code passes CheckCodeValidator.
 * The code field is driven by a custom keyboard instead of the system one. The next and close
 * listeners receive this fragment and read its fields, so titleBar, payPwdCheckCode and flow keep
 * package access.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.util.InputFocusHelper;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPPayPasswdCheckCode;
import com.talrinor.wepay.widget.CustomKeyboardManager;

/**
 * First step of setting a pay password: the new code is entered and then passed to
 * SetPayPwdFragment.
 */
public class SetPayPwdInputFragment extends BaseWepayFragment {
	
	CPActionBar titleBar = null;
	private TextView tipView = null;
	CPPayPasswdCheckCode payPwdCheckCode = null;
	PayUiState flow = null;
	
	/**
	 * Created with the fragment, before any view exists. It only touches titleBar once text
	 * changes, by which time onCreateView has assigned it.
	 */
	private TextWatcher textWatcher = new SetPayPwdInputWatcher(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// uiData must be a PayUiState; any other type throws ClassCastException here.
		this.flow = (PayUiState) uiData;
		
		View view = inflater.inflate(R.layout.wepay_fragment_set_paypwd, container, false);
		
		// Bound to the keyboard view by id. The code field is attached to it later through
		// bindEditText.
		CustomKeyboardManager keyboard = new CustomKeyboardManager(this.activity, R.id.keyboard_view);
		this.titleBar = ((CPActionBar) view.findViewById(R.id.bar_title));
		
		this.titleBar.setTitleText(this.getString(R.string.wepay_title_set_pwd));
		this.titleBar.setOperateVisibility(View.VISIBLE);
		this.titleBar.setOperateEnabled(false);
		// Next stays disabled until the input watcher enables it.
		this.titleBar.setOperateClickListener(new SetPayPwdNextListener(this));
		// Closing asks for confirmation instead of leaving right away.
		this.titleBar.setCloseClickListener(new SetPayPwdCloseListener(this));
		
		this.tipView = ((TextView) view.findViewById(R.id.txt_tip));
		this.tipView.setText(StringFormatUtil.format(this.getString(R.string.wepay_setpaypwd_tip)));
		
		this.payPwdCheckCode = ((CPPayPasswdCheckCode) view.findViewWithTag("input_checkcode"));
		// A previous entry is cleared on every view creation, so coming back always starts from an
		// empty code.
		this.flow.extra = null;
		// The watcher is added after this reset, so clearing the code does not run it and next
		// keeps the disabled state set above.
		this.payPwdCheckCode.setPayCode("");
		this.payPwdCheckCode.getPayCodeEdit().addTextChangedListener(this.textWatcher);
		
		// Binds the code field to the custom keyboard only after the watcher is in place, so every
		// key press updates next.
		keyboard.bindEditText(this.payPwdCheckCode.getPayCodeEdit(), 1);

		return view;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// Focus is requested again after restore so the custom keyboard stays attached to the
		// field.
		InputFocusHelper.requestFocus(this.payPwdCheckCode.getPayCodeEdit());
	}

}
