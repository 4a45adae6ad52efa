/*
 * Collects a new bank-card number and mobile number and checks both on submit. When they pass, it
 * stores them in the shared PayUiState and asks CardPayService to pre-sign the card, with
 * PresignResultHandler taking the reply. onCreateView binds both inputs to one custom keyboard and
 * adds watchers and focus listeners that recolour the titles, and the next button starts disabled.
 * Checks run card first, then mobile, and stop at the first failure, which shows a toast. A
 * malformed value also clears both fields, then focusInvalidInput focuses the first visible
 * invalid input. onResume repeats that focus step.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.AmountFormatter;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPAmountTextView;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;
import com.talrinor.wepay.widget.input.CPBankCardInput;
import com.talrinor.wepay.widget.input.CPMobileInput;

public final class NewMobileFragment extends BaseWepayFragment
{
	CPActionBar actionBar = null;
	CPBankCardInput bankCardInput = null;
	TextView bankCardTitle = null;
	CPMobileInput mobileInput = null;
	TextView mobileTitle = null;
	/**
	 * Shared flow state cast from uiData in onCreateView. submitMobile writes payToken, payId and
	 * payDesc into it.
	 */
	PayUiState payData = null;

	/**
	 * These listener objects are built once per fragment instance and attached to the views each
	 * time onCreateView runs.
	 */
	private View.OnClickListener mobileInfoListener = new MobileInfoClickListener(this);
	private View.OnFocusChangeListener bankCardTitleFocusListener = new BankCardTitleFocusListener(this);
	private View.OnFocusChangeListener mobileTitleFocusListener = new MobileTitleFocusListener(this);
	private TextWatcher bankCardWatcher = new BankCardTextWatcher(this);
	private TextWatcher mobileWatcher = new MobileTextWatcher(this);
	private View.OnClickListener nextClickListener = new MobileNextClickListener(this);

	/**
	 * Both fields are cleared whichever one failed, so the user retypes both.
	 */
	private void clearInputs()
	{
		bankCardInput.clearInput();
		mobileInput.clearInput();
	}

	private void focusInvalidInput()
	{
		// The card field takes priority: if both are invalid, only the card field gets focus.
		// Hidden fields are skipped.
		if((bankCardInput.getVisibility() == View.VISIBLE) && (!bankCardInput.isValid()))
		{
			bankCardInput.requestFocus();
			return;
		}
		if((mobileInput.getVisibility() == View.VISIBLE) && (!mobileInput.isValid()))
			mobileInput.requestFocus();
	}

	public final void submitMobile()
	{
		boolean valid = true;
		// An empty card number gets a toast only and no fields are cleared. valid is already
		// false, so the mobile checks below are skipped.
		if(TextUtils.isEmpty(bankCardInput.getText()))
		{
			CPToast.createNearView(getString(R.string.wepay_verify_bankcard_void), getView()).show();
			valid = false;
		} else
		if(!bankCardInput.isValid())
		{
			// A malformed card number is marked invalid and a toast is shown. Both fields are
			// cleared, then the error tip is shown on the cleared card field.
			valid = false;
			bankCardInput.markInvalid();
			CPToast.createNearView(getString(R.string.wepay_verify_bankcard), getView()).show();
			clearInputs();
			bankCardInput.showErrorTip();
		}
		if(valid)
		{
			// This is reached only when the card number passed its checks.
			if(TextUtils.isEmpty(mobileInput.getText()))
			{
				valid = false;
				CPToast.createNearView(getString(R.string.wepay_verify_mobile_void), getView()).show();
			} else
			if(!mobileInput.isValid())
			{
				valid = false;
				mobileInput.markInvalid();
				CPToast.createNearView(getString(R.string.wepay_verify_mobile), getView()).show();
				clearInputs();
				mobileInput.showErrorTip();
			}
		}
		if(!valid)
		{
			focusInvalidInput();
		} else
		{
			// The mobile number serves as both payToken and payId, and payDesc keeps the card
			// number.
			payData.payToken = mobileInput.getMobile();
			payData.payId = payData.payToken;
			payData.payDesc = bankCardInput.getBankCardNum();
			CardPayService service = new CardPayService(activity);
			// The request carries payData.stage and the trade info, with the same false flag as
			// the bound-card payment calls.
			service.preSignBankCard(payData.payToken, bankCardInput.getBankCardNum(), payData.stage, payData.tradeInfo, Boolean.valueOf(false), new PresignResultHandler(this));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		payData = (PayUiState) uiData;
		String tag = getString(R.string.wepay_bury_phone_card_input);
		String data =  payData.payToken;
		AppConfig.trackEvent(tag, payData.processType);
		View view = inflater.inflate(R.layout.wepay_fragment_mobile_new, container, false);
		CustomKeyboardManager manager = new CustomKeyboardManager(activity, R.id.keyboard_view);
		actionBar = (CPActionBar) view.findViewById(R.id.bar_title);
		actionBar.setTitleText(StringFormatUtil.format(getString(R.string.wepay_title_mobile)));
		actionBar.setOperateText(getString(R.string.wepay_title_next));
		actionBar.setOperateVisibility(View.VISIBLE);
		// The next button starts disabled, unlike in JdMobileFragment.
		actionBar.setOperateEnabled(false);
		actionBar.setOperateClickListener(nextClickListener);
		actionBar.setCloseClickListener(new CloseDialogClickListener(this));
		CPAmountTextView cpMainTextView = (CPAmountTextView) view.findViewById(R.id.txt_amount);
		cpMainTextView.setAmount(AmountFormatter.format(payData.tradeInfo.tradeAmount));
		TextView txtRecipient = (TextView) view.findViewById(R.id.txt_recipient);
		if (!TextUtils.isEmpty(payData.processResult.processResDto.merchantShortName))
		{
			txtRecipient.setText(payData.processResult.processResDto.merchantShortName);
		}
		TextView txtCommodity = (TextView) view.findViewById(R.id.txt_commodity);
		txtCommodity.setText(payData.tradeInfo.tradeName);
		bankCardTitle = (TextView) view.findViewById(R.id.txt_bankcard_number_title);
		bankCardInput = (CPBankCardInput) view.findViewById(R.id.input_bankcardnum);
		bankCardInput.addTextChangedListener(bankCardWatcher);
		bankCardInput.addFocusChangeListener(bankCardTitleFocusListener);
		bankCardInput.setBoldText(true);
		manager.bindEditText(bankCardInput, 1);
		mobileTitle = (TextView) view.findViewById(R.id.txt_mobile_number_title);
		mobileInput = (CPMobileInput) view.findViewById(R.id.input_mobile);
		mobileInput.addTextChangedListener(mobileWatcher);
		mobileInput.addFocusChangeListener(mobileTitleFocusListener);
		mobileInput.setBoldText(true);
		manager.bindEditText(mobileInput, 1);
		view.findViewById(R.id.img_mobile_info).setOnClickListener(mobileInfoListener);
		return view;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Refocuses the first visible invalid input each time the fragment resumes.
		focusInvalidInput();
	}
}
