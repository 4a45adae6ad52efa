/*
 * Shows the payment screen for a user who already has a chosen bound card: amount, merchant, item
 * name and the card label, with the next button enabled from the start. submitBankCard opens
 * CompleteInfoFragment when the chosen card lacks CVV or validity data. Otherwise it sends a
 * bound-card payment whose reply goes to SignResultHandler. All state comes from the activity's
 * PayUiState, cast from uiData in onCreateView. The card label is filled in onViewStateRestored,
 * after the view exists.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.AmountFormatter;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPAmountTextView;
import com.talrinor.wepay.widget.CustomKeyboardManager;

public final class JdMobileFragment extends BaseWepayFragment
{
	CPActionBar actionBar = null;
	private TextView selectCardText = null;
	/**
	 * Shared flow state, null until onCreateView runs, so submitBankCard and onViewStateRestored
	 * depend on that call first.
	 */
	PayUiState payData = null;

	private View.OnClickListener nextClickListener = new ClickForwarder(this);

	public final void submitBankCard()
	{
		// A cardIndex of -1 means no card is chosen, and together with an empty card list the
		// method does nothing. Any other index must be a valid position, or get() throws.
		if ((payData.cardIndex != -1) && (!CollectionUtils.isEmpty(payData.processResult.userBindBankCardResDtoList)))
		{
			SavedBankCard bankCard = payData.processResult.userBindBankCardResDtoList.get(payData.cardIndex);
			if ((bankCard.needCompleteCVV) || (bankCard.needUpdateValid))
			{
				// This uses the "start" source tag, unlike the "choosebank" tag sent from
				// BankCardSelectListener.
				CompleteInfoFragment f = new CompleteInfoFragment(payData.cardIndex, "start");
				activity.startDialogFragment(f);
			} else
			{
				// The two middle arguments are null and the flag is false, the same as on the
				// card-switch path in BankCardSelectListener.
				new CardPayService(activity).payByBindCard(payData.payToken, null, null, bankCard, payData.tradeInfo, Boolean.valueOf(false), new SignResultHandler(this));
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		payData = (PayUiState) uiData;
		AppConfig.trackEvent(getString(R.string.wepay_bury_no_fist_select_card), payData.processType);
		View view = inflater.inflate(R.layout.wepay_fragment_mobile_jd, container, false);
		CustomKeyboardManager manager = new CustomKeyboardManager(activity, R.id.keyboard_view);
		actionBar = (CPActionBar) view.findViewById(R.id.bar_title);
		actionBar.setTitleText(StringFormatUtil.format(getString(R.string.wepay_title_mobile)));
		actionBar.setOperateText(getString(R.string.wepay_title_next));
		// 0 equals View.VISIBLE. Unlike NewMobileFragment, the button starts enabled and animated
		// here.
		actionBar.setOperateVisibility(0);
		actionBar.setOperateEnabled(true);
		actionBar.startOperateAnimation();
		actionBar.setOperateClickListener(nextClickListener);
		actionBar.addListener(manager);
		actionBar.setCloseClickListener(new ExitDialogListener(this));
		CPAmountTextView cpMainTextView = (CPAmountTextView) view.findViewById(R.id.txt_amount);
		cpMainTextView.setAmount(AmountFormatter.format(payData.tradeInfo.tradeAmount));
		TextView txtRecipient = (TextView) view.findViewById(R.id.txt_recipient);
		// When the merchant short name is empty, the recipient text from the layout is kept.
		if (!TextUtils.isEmpty(payData.processResult.processResDto.merchantShortName))
		{
			txtRecipient.setText(payData.processResult.processResDto.merchantShortName);
		}
		TextView txtCommodity = (TextView) view.findViewById(R.id.txt_commodity);
		txtCommodity.setText(payData.tradeInfo.tradeName);
		selectCardText = (TextView) view.findViewById(R.id.txt_select_bankcard);
		selectCardText.setOnClickListener(new RotateClickListener(this));
		return view;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		// This is the same guard as submitBankCard. For example, with cardIndex 1 and two saved
		// cards, the label shows the second card's info string.
		if ((payData.cardIndex != -1) && (!CollectionUtils.isEmpty(payData.processResult.userBindBankCardResDtoList)))
		{
			SavedBankCard bankCard = payData.processResult.userBindBankCardResDtoList.get(payData.cardIndex);
			selectCardText.setText(bankCard.getCardInfoString());
		}
	}
}
