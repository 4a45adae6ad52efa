/*
 * Pairs each request class of this package with a URL and a response class by registering one
 * CPProtocolAction per class with CPProtocolGroup. All twelve registrations run in the static
 * initializer and load is empty, so the pairings exist only after WepayProtocols has been
 * initialized. The six sign and SMS requests are paired with BindCardResponse and the four pay and
 * password requests with PayResponse. The card-bin lookup is paired with BankCardDetail and the
 * certificate request with CertificateData.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.kuang.bankcard.PayResponse;
import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CertificateData;
import com.talrinor.wepay.request.RequestUrls;

/**
 * 商户SDK交易平台请求协议
 * 
 */
public final class WepayProtocols implements CPProtocol {

	// Actions are registered once when the class is loaded
	static {
		// Java runs this block once, on the first active use of the class, such as a constructor
		// call. A bare reference to WepayProtocols.class does not trigger it.
		CPProtocolGroup.addAction(StartRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/start"), BindCardResponse.class));
		CPProtocolGroup.addAction(ResendSmsRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepay/app/resendSMS"), BindCardResponse.class));
		CPProtocolGroup.addAction(ExchangeToSmsRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepay/app/exchangeToSMS"), BindCardResponse.class));
		CPProtocolGroup.addAction(PreSignRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/preSign"), BindCardResponse.class));
		CPProtocolGroup.addAction(SignByNewCardRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/signByNewBankCard"), BindCardResponse.class));
		CPProtocolGroup.addAction(SignByBindCardRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/signByBindBankCard"), BindCardResponse.class));

		// The pay and password requests are paired with PayResponse rather than BindCardResponse.
		CPProtocolGroup.addAction(PayByNewCardSmsRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/payByNewBankCardAndSmsConfirm"), PayResponse.class));
		CPProtocolGroup.addAction(PayByBindCardSmsRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/payByBindBankCardAndSmsConfirm"), PayResponse.class));
		CPProtocolGroup.addAction(PayByPayPwdRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/payByPayPwdConfirm"), PayResponse.class));
		CPProtocolGroup.addAction(SetPayPwdRequest.class,
				new CPProtocolAction(RequestUrls.withBaseUrl("/wepaysdk/setPayPwd"), PayResponse.class));

		// The card-bin path sits under /wepay rather than /wepaysdk, like the resend and exchange
		// SMS paths under /wepay/app.
		CPProtocolGroup.addAction(BankCardBinRequest.class, new CPProtocolAction(
				RequestUrls.withBaseUrl("/wepay/getBankCardBin"), BankCardDetail.class));
		
		// Unlike the others, this URL appends its path to AppConfig.serverUrl directly instead of
		// going through RequestUrls.withBaseUrl. AppConfig.serverUrl is read at the moment the
		// static block runs.
		CPProtocolGroup.addAction(CertificateRequest.class, new CPProtocolAction(AppConfig.serverUrl + "/getWepayCertificate", CertificateData.class));
	}

	/**
	 * Empty: registration does not use the group passed here, since it all happens in the static
	 * block.
	 */
	@Override
	public final void load(CPProtocolGroup group) {
	}

}
