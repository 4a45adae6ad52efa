/*
 * Shows a static info screen about the mobile number: a title bar whose back button uses
 * MobileInfoBackListener, and a tip text view.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.widget.CPActionBar;

public final class MobileInfoFragment extends BaseWepayFragment {

	private CPActionBar titleBar = null;
	private TextView tipView;

	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wepay_fragment_mobile_info, container, false);
		this.titleBar = (CPActionBar) view.findViewById(R.id.bar_title);
		this.titleBar.setTitleText(getString(R.string.wepay_title_mobile_info));
		this.titleBar.setBackClickListener(new MobileInfoBackListener(this));
		
		this.tipView = (TextView) view.findViewById(R.id.txt_mobile_tip);
		// LinkMovementMethod makes link spans in the tip text respond to taps; without it, links
		// in the text would be drawn but would do nothing.
		this.tipView.setMovementMethod(LinkMovementMethod.getInstance());
		
		return view;
	}



}
