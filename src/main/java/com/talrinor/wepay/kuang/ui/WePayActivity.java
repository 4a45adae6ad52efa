/*
 * Hosts the payment flow. It creates the shared PayUiState, and on a fresh start it reads trade
 * info from the launching intent and runs CertSyncTask. When finishing, it returns the trade
 * result to the caller. Back presses depend on the current fragment: the result screen closes only
 * after a pay or set-password success, the password-setting screens close at once, and other
 * screens ask for confirmation. access$3200 fades in a given image view.
 */
package com.talrinor.wepay.kuang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrinor.maframe.UIData;
import com.talrinor.wepay.R;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayActivity;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.widget.dialog.ConfirmDialog;

public class WePayActivity extends BaseWepayActivity
{
	private ImageView logoView = null;
	ImageView splashView = null;
	/**
	 * Created by createUIData and cast from mUIData in onCreate. finish and onBackPressed read it.
	 */
	PayUiState uiData = null;

	private View.OnClickListener logoClickListener = new ActivityBackListener(this);

	// Shows the view and starts its fade-in animation
	static void access$3200(WePayActivity activity, ImageView view)
	{
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wepay_fade_in);
		animation.setAnimationListener(new FadeOutAnimationListener(activity, view));
		view.startAnimation(animation);
	}

	@Override
	protected final UIData createUIData()
	{
		return new PayUiState();
	}

	@Override
	public void finish()
	{
		Intent resultIntent = new Intent();
		// A TradeResultInfo is created when none was set, so the caller always receives a
		// payResult extra.
		if(uiData.tradeResult == null)
		{
			uiData.tradeResult = new TradeResultInfo();
		}
		resultIntent.putExtra("payResult", uiData.tradeResult);
		// Result code 0 is Activity.RESULT_CANCELED. The outcome travels in the payResult extra,
		// not in the code.
		setResult(0, resultIntent);
		super.finish();
	}

	@Override
	public void onBackPressed()
	{
		if (isCurrentFragment(ResultFragment.class.getName()))
		{
			// On ResultFragment, a back press after any other outcome does nothing.
			if (ProcessCodeUtil.isPaySuccess(uiData.selectedCard.processResDto.processCode) || ProcessCodeUtil.isSetPwdSuccess(uiData.selectedCard.processResDto.processCode))
			{
				finish();
			}
		} else if (!isCurrentFragment(SetPayPwdInputFragment.class.getName()) && !isCurrentFragment(SetPayPwdFragment.class.getName()))
		{
			ConfirmDialog dialog = new ConfirmDialog(this).setOkListener(new ActivityQuitOkListener(this)).setCancelListener(new ActivityQuitCancelListener(this));
			dialog.setMessage(getString(R.string.wepay_dialog_quite));
			dialog.show();
		} else
		{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppConfig.initialize(getApplication());
		uiData = (PayUiState) mUIData;
		setContentView(R.layout.wepay_activity_wepay);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stores the screen height in pixels in the global config.
		AppConfig.screenHeight = dm.heightPixels;
		logoView = (ImageView) findViewById(R.id.img_wepay_logo);
		logoView.setOnClickListener(logoClickListener);
		splashView = (ImageView) findViewById(R.id.img_splash);
		AppConfig.trackEvent(getString(R.string.wepay_bury_start));
		// Trade info and CertSyncTask are handled only on a fresh start. On recreation from saved
		// state, both are skipped.
		if (savedInstanceState == null)
		{
			Bundle params = getIntent().getExtras();
			if (params != null)
			{
				uiData.tradeInfo = (TradeInfo) params.getSerializable("tradeInfo");
			}
			new CertSyncTask(this).execute();
		}
	}
}
