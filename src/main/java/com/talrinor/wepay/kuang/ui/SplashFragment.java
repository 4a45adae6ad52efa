/*
 * Shows the splash layout while keeping the activity's logo image, found in onCreateView, out of
 * view until the fragment is destroyed.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.ui.base.BaseWepayFragment;

public final class SplashFragment extends BaseWepayFragment {


	private ImageView logoView = null;

	@Override
	public final void onDestroy() {
		// The null check covers a fragment destroyed before onCreateView ran, and an activity
		// layout where findViewById found no logo view.
		if (this.logoView != null)
			this.logoView.setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The logo is hidden on every resume and shown again when the fragment is
		// destroyed.
		if (this.logoView != null)
			this.logoView.setVisibility(View.GONE);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
		this.logoView = ((ImageView) this.activity.findViewById(R.id.img_wepay_logo));
		
		View view = inflater.inflate(R.layout.wepay_fragment_splash, container, false);
		return view;
	}

}
