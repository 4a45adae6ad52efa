/* Test set-up for the card-payment module: the module as a passed certificate check leaves it. */
package com.talrinor.wepay.kuang.ui;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.Robolectric;

import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.WePay;
import com.talrinor.wepay.kuang.bankcard.SdkCertificate;
import com.talrinor.wepay.ui.base.BaseWepayActivity;

public final class WePayFixtures {
	private WePayFixtures() {
	}

	/**
	 * The module that the app's intent starts, begun behind its certificate check (which no
	 * stand-in passes): the activity starts from the state it keeps, holding the intent's trade,
	 * so no check of its own runs; then, with the check's step under way, its CertResultHandler
	 * gets the stand-in server's certificate as a passed check hands it on, parses and stores it,
	 * and goes on to the trade's start (wepaysdk/start).
	 */
	public static WePayActivity behindTheCheck(Intent intent) {
		// The state is saved under BaseWepayActivity.UIDATA, and setup(saved) hands it to the
		// activity as its saved instance state. The module therefore resumes with the intent's
		// trade instead of beginning afresh.
		PayUiState state = new PayUiState();
		state.tradeInfo = (TradeInfo) intent.getSerializableExtra(WePay.TRADE_INFO);
		Bundle saved = new Bundle();
		saved.putSerializable(BaseWepayActivity.UIDATA, state);
		WePayActivity module = Robolectric.buildActivity(WePayActivity.class, intent).setup(saved).get();
		CertSyncTask task = new CertSyncTask(module);
		task.nextStep();
		SdkCertificate certificate = new SdkCertificate();
		certificate.isNeedUpdate = true;
		// The certificate text is read from the stub server's seed file wepay_certificate.pem.
		certificate.certificate = stubserver.Seed.text("wepay_certificate.pem");
		// Both the handler's second constructor argument and the success call's second argument
		// are passed as null.
		new CertResultHandler(task, null).notifySuccess(certificate, null);
		return module;
	}
}
