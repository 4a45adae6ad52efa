/*
 * Shows the sign failure screen reached from PresignResultHandler. It logs a tracking event, shows
 * the failure message stored on the process result, and handles its sure button with
 * SignFailSureListener.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;

public final class SignFailFragment extends BaseWepayFragment {

	private PayUiState flow = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
		flow = (PayUiState) uiData;
		String event = this.getString(R.string.wepay_bury_sign_fail);
		String payToken = flow.payToken;
		AppConfig.trackEvent(event, flow.processType);
		View view = inflater.inflate(R.layout.wepay_fragment_signfail,
				container, false);
		
		TextView tipit = ((TextView) view.findViewById(R.id.txt_content));
		// PresignResultHandler copies the message here before opening this screen; when the
		// message is null, a fixed built-in text is shown instead.
		if (this.flow.processResult.processResDto.signFailMessage != null) {
			tipit.setText(this.flow.processResult.processResDto
					.signFailMessage);
		} else {
			tipit.setText("\u7b7e\u7ea6\u5931\u8d25\uff01 ");
		}
		
		view.findViewById(R.id.btn_sure).setOnClickListener(
				new SignFailSureListener(this));

		return view;
	}

}
