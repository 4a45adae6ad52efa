/*
 * Runs the confirm step of pay password setup. The title bar confirm button starts disabled and is
 * wired to SetPayPwdSureListener, and typing in the code field is watched by
 * SetPayPwdConfirmWatcher. confirmPayPwd sends the check through CardPayService, and
 * SetPayPwdConfirmHandler handles the reply. The code is typed on a custom keyboard bound to the
 * code field.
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
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.util.InputFocusHelper;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPPayPasswdCheckCode;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;

/**
 * Second step of setting a pay password: the code is entered again and checked against the one
 * saved in flow.extra by SetPayPwdInputFragment.
 */
public class SetPayPwdFragment extends BaseWepayFragment {

	/**
	 * Package visible so SetPayPwdConfirmHandler can toggle the confirm button around the request.
	 */
	CPActionBar titleBar = null;
	private TextView tipView = null;
	private CPPayPasswdCheckCode payPwdCheckCode = null;
	/**
	 * Shared pay state: extra holds the first-entered code, and selectedCard holds the earlier
	 * response whose token and masked mobile go into the check.
	 */
	PayUiState flow = null;
	
	private TextWatcher textWatcher = new SetPayPwdConfirmWatcher(this);
	
	/**
	 * 再次输入密码
	 */
	public final void confirmPayPwd() {
		String payCode = this.payPwdCheckCode.getPayCode();
		// Both failure cases, an invalid code or one that differs from the first entry, show the
		// same error toast and go back to the previous fragment, so the user starts over.
		if(CheckCodeValidator.isValidPayCode(payCode)) {
			if (payCode.equals(this.flow.extra)) {
				CardPayService payService = new CardPayService(this.activity);
				// The request sends the code from flow.extra, which equals payCode at this point.
				payService.checkPayPassword(this.flow.payToken, this.flow.selectedCard.processResDto.token, 
						this.flow.selectedCard.processResDto.maskMobile, this.flow.tradeInfo, this.flow.extra, 
						new SetPayPwdConfirmHandler(this));
			} else {
				CPToast.createNearView(this.getString(R.string.wepay_setpaypwd_error), this.getView()).show();
				this.activity.backToFragment();
			}
		} else {
			CPToast.createNearView(this.getString(R.string.wepay_setpaypwd_error), this.getView()).show();
			this.activity.backToFragment();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.flow = (PayUiState) uiData;
		
		View view = inflater.inflate(R.layout.wepay_fragment_set_paypwd, container, false);
		
		CustomKeyboardManager keyboard = new CustomKeyboardManager(this.activity, R.id.keyboard_view);
		this.titleBar = ((CPActionBar) view.findViewById(R.id.bar_title));
		this.titleBar.setBackClickListener(new SetPayPwdBackListener(this));
		this.titleBar.setTitleText(this.getString(R.string.wepay_title_set_pwd));
		this.titleBar.setOperateVisibility(View.VISIBLE);
		// The button stays disabled at creation, so confirming cannot be triggered before any code
		// is typed.
		this.titleBar.setOperateEnabled(false);
		this.titleBar.setOperateText(this.getString(R.string.wepay_title_sure));
		this.titleBar.setOperateClickListener(new SetPayPwdSureListener(this));
		
		this.tipView = ((TextView) view.findViewById(R.id.txt_tip));
		this.tipView.setText(StringFormatUtil.format(this.getString(R.string.wepay_setpaypwd_confirm)));
		
		this.payPwdCheckCode = ((CPPayPasswdCheckCode) view.findViewWithTag("input_checkcode"));
		this.payPwdCheckCode.getPayCodeEdit().addTextChangedListener(this.textWatcher);
		
		keyboard.bindEditText(this.payPwdCheckCode.getPayCodeEdit(), 1);

		return view;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// Focus is requested again after each state restore, so the code field is ready for the
		// custom keyboard whenever the view comes back.
		InputFocusHelper.requestFocus(this.payPwdCheckCode.getPayCodeEdit());
	}

}
