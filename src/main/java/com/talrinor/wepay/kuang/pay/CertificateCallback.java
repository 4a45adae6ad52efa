/*
 * Turns the raw certificate reply into an SdkCertificate. The JSON envelope is parsed first,
 * resultCode is checked, resultData is unpacked with Gson, the Base64 desKey is RSA-decrypted with
 * a public key embedded in the code, and that key then decrypts the hex certificate text. Each
 * step that fails reports through notifyFailure with code -1 and its own resource message, and
 * only full success calls notifySuccess. Every path ends in exactly one notifier call, except an
 * exception of a type not caught here.
 */
package com.talrinor.wepay.kuang.pay;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.kuang.bankcard.CertificateData;
import com.talrinor.wepay.kuang.bankcard.SdkCertificate;

import org.json.JSONException;
import org.json.JSONObject;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.RsaUtil;

final class CertificateCallback
  implements Callbackable<String>
{
  final CertificateFetchTask task;
  private final ResultNotifier notifier;
  
  CertificateCallback(CertificateFetchTask fetchTask, ResultNotifier resultNotifier)
  {
    task = fetchTask;
    notifier = resultNotifier;
  }
  
  @Override
  public final void callback(Object object) {
		String response = (String) object;
		try {
			JSONObject json = new JSONObject(response);
			// resultData is read before resultCode is checked, so a reply with no resultData field
			// throws JSONException and is reported as a network error even if resultCode is
			// non-zero.
			String resultData = json.getString("resultData");
			int resultCode= json.getInt("resultCode");
			// Any non-zero code is reported with the server's resultMsg, and the code itself is
			// replaced by -1.
			if (resultCode != 0) {
				notifier.notifyFailure(-1,
						json.getString("resultMsg"));
			} else {
				CertificateData certificateData = new Gson().fromJson(
						resultData, CertificateData.class);
				// The key and the certificate are both checked for emptiness before any decoding,
				// and each gets its own message.
				if (TextUtils.isEmpty(certificateData.desKey)) {
					String string = AppConfig.sAppContext
							.getString(R.string.wepay_error_certificate_des_null);
					notifier.notifyFailure(-1, string);
				} else if (TextUtils.isEmpty(certificateData.certificateData)) {
					String string = AppConfig.sAppContext
							.getString(R.string.wepay_error_certificate_null);
					notifier.notifyFailure(-1, string);
				} else {
					// The 3DES key arrives RSA-encrypted; the certificate itself is 3DES-encrypted hex
					byte[] bytes = Base64.decode(certificateData.desKey, 0);
					byte[] deskey;
					try {
						// A decryption exception ends the callback here with the RSA error. The
						// null check below covers a null result that did not throw.
						deskey = RsaUtil.decryptByPublicKey(bytes,
								"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXPT1WhrHkiIXtgb+UssvpSw4dF9bN8DV7zRtc\nqV+gZ1yFfRvmVv25NTbJdH3GJwA06cqNlBSC+WYpBKd0xiM5GkFvhpHGIClvedOc5VfHKtLCWQjq\ndXsTHsBpnFNu40guKsXfvugIY6O6skpddqpGOQqmmtZB7im+6DBbsWKYwwIDAQAB");
					} catch (Exception e) {
						e.printStackTrace();
						String string = AppConfig.sAppContext
								.getString(R.string.wepay_error_certificate_rsa);
						notifier.notifyFailure(-1, string);
						return;
					}
					if (deskey != null) {
						String certificateJson;
						certificateJson = Des3Util.decrypt4HexString(deskey,
								certificateData.certificateData);
						// A null result from Des3Util is reported as a 3DES failure.
						if (certificateJson != null) {
							SdkCertificate certificate = new Gson().fromJson(
									certificateJson, SdkCertificate.class);
							// The second argument to notifySuccess is always null on this path.
							notifier.notifySuccess(certificate, null);
						} else {
							String string = AppConfig.sAppContext
									.getString(R.string.wepay_error_certificate_des);
							notifier.notifyFailure(-1, string);
						}
					} else {
						String string = AppConfig.sAppContext
								.getString(R.string.wepay_error_certificate_rsa);
						notifier.notifyFailure(-1, string);
					}
				}
			}
		} catch (JSONException e) {
			notifier.notifyFailure(-1, AppConfig.sAppContext
					.getString(R.string.wepay_error_network));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			notifier.notifyFailure(-1, AppConfig.sAppContext
					.getString(R.string.wepay_error_network));
		}
  }
}
