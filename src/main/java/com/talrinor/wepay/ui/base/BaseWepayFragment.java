/*
 * Base fragment that, in onCreate, caches its host BaseWepayActivity and that activity's UIData,
 * and sends startActivity through the host; a host of another type fails the cast.
 */
package com.talrinor.wepay.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talrinor.maframe.UIData;

public class BaseWepayFragment extends Fragment {

	protected UIData uiData = null;

	@Override
	public void startActivity(Intent intent) {
		this.activity.startActivity(intent);
	}

	public BaseWepayActivity activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseWepayActivity) this.getActivity();
		uiData = activity.mUIData;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
