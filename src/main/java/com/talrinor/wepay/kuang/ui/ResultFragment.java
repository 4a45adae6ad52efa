/*
 * Shows the outcome screen after a payment or a pay password step, using the response stored in
 * flow.selectedCard. The process code picks a success or error icon, a tracking event, and which
 * of the three buttons appear. The result title and the optional message come straight from the
 * response. finishListener and setPwdListener are built once per fragment and attached to
 * whichever buttons are shown.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.kuang.model.ProcessResDto;
import com.talrinor.wepay.util.StringFormatUtil;

public class ResultFragment extends BaseWepayFragment {


	private ImageView resultIcon = null;
	private TextView resultTitle = null;
	private TextView resultTip = null;
	private ViewGroup payAmountLayout = null;
	private TextView payAmountText = null;
	private Button leftButton = null;
	private Button setPwdButton;
	private Button rightButton = null;
	private PayUiState flow = null;
	
	/**
	 * Built when the fields are initialized, with this fragment as owner, so the same instances
	 * serve every branch in onCreateView.
	 */
	private View.OnClickListener finishListener = new ResultFinishListener(this);
	private View.OnClickListener setPwdListener = new ResultSetPwdListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		flow = (PayUiState) uiData;
		View view = inflater.inflate(R.layout.wepay_fragment_result, container, false);
		// Without a selected card response, the bare layout is returned and none of its views are
		// set up.
		if (flow.selectedCard != null) {
			resultIcon = ((ImageView) view.findViewById(R.id.img_result));
			resultTitle = ((TextView) view.findViewById(R.id.txt_result));
			resultTip = ((TextView) view.findViewById(R.id.txt_tip));
			payAmountLayout = ((ViewGroup) view.findViewById(R.id.layout_pay_amount));
			payAmountText = ((TextView) view.findViewById(R.id.txt_pay_amount));
			leftButton = ((Button) view.findViewById(R.id.btn_left));
			setPwdButton = ((Button) view.findViewById(R.id.btn_set_pwd));
			rightButton = ((Button) view.findViewById(R.id.btn_right));
			
			ProcessResDto result = flow.selectedCard.processResDto;
			
			// Pay or set-password success shows the success icon, and pay fail, set-password fail
			// or sign fail shows the error icon; any other code keeps the icon the layout defines.
			if (ProcessCodeUtil.isPaySuccess(result.processCode) 
					|| ProcessCodeUtil.isSetPwdSuccess(result.processCode)) {
				resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.wepay_icon_success));
				
			} else if (ProcessCodeUtil.isPayFail(result.processCode) 
					|| ProcessCodeUtil.isSetPwdFail(result.processCode) 
					|| ProcessCodeUtil.isSignFail(result.processCode)) {
				resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.wepay_icon_error));
			}

			resultTitle.setText(result.payResultTitle);
			// The tip line is hidden when the message is null or empty, so no blank gap shows
			// under the title.
			if (!TextUtils.isEmpty(result.payResultMessage)) {
				resultTip.setVisibility(View.VISIBLE);
				resultTip.setText(result.payResultMessage);
			} else {
				resultTip.setVisibility(View.GONE);
			}

			if (ProcessCodeUtil.isPaySuccess(result.processCode)) {
				String event = this.getString(R.string.wepay_bury_pay_success);
				String payToken = this.flow.payToken;
				AppConfig.trackEvent(event, this.flow.processType);
				
				// When the reply allows setting a pay password, the set password button and a
				// right finish button show; otherwise only a left finish button shows. This
				// success branch is the only one that can offer setting a password.
				if (result.canSetPayPwd) {
					leftButton.setVisibility(View.GONE);
					SpannableString tipforcreatepwd = StringFormatUtil.format(this.getString(R.string.wepay_set_paypwd));
					setPwdButton.setText(tipforcreatepwd);
					setPwdButton.setOnClickListener(setPwdListener);
					setPwdButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setText(R.string.wepay_finish);
					rightButton.setOnClickListener(finishListener);
				} else {
					this.setPwdButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
					// The right button's listener is removed as it is hidden, so that button holds
					// no handler in this state.
					rightButton.setOnClickListener(null);
					leftButton.setVisibility(View.VISIBLE);
					leftButton.setText(R.string.wepay_finish);
					leftButton.setOnClickListener(finishListener);
				}
				
			} else if (ProcessCodeUtil.isPayFail(result.processCode)) {
				String event = this.getString(R.string.wepay_bury_pay_fail);
				String payToken = this.flow.payToken;
				AppConfig.trackEvent(event, this.flow.processType);
				
				this.setPwdButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				rightButton.setOnClickListener(null);
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setText(R.string.wepay_back);
				leftButton.setOnClickListener(finishListener);
				
			} else if (ProcessCodeUtil.isSetPwdSuccess(result.processCode)) {
				String event = this.getString(R.string.wepay_bury_set_pwd_success);
				String payToken = this.flow.payToken;
				AppConfig.trackEvent(event, this.flow.processType);
				
				this.setPwdButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				rightButton.setOnClickListener(null);
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setText(R.string.wepay_finish);
				leftButton.setOnClickListener(finishListener);
				
			} else if (ProcessCodeUtil.isSetPwdFail(result.processCode)) {
				String event = this.getString(R.string.wepay_bury_set_pwd_fail);
				String payToken = this.flow.payToken;
				AppConfig.trackEvent(event, this.flow.processType);
				
				this.setPwdButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				rightButton.setOnClickListener(null);
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setText(R.string.wepay_back);
				leftButton.setOnClickListener(finishListener);
			} 
		}
		return view;
	}


}
