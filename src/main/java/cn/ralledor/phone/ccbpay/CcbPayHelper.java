/*
 * Starts the payment screen for a payment request and reports only whether the launch itself
 * failed.
 */
package cn.ralledor.phone.ccbpay;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.phone.bean.CcbPayInfo;

public class CcbPayHelper
{
	public static int startPay(Activity activity,CcbPayInfo ptrans)
	{
		int result = 0;
		try{
			Intent intent = new Intent();
			intent.putExtra("CbInfo", ptrans);
			intent.setClass(activity, ccbpayActivity.class);
			// Request code 0; the payment outcome arrives later in the caller's onActivityResult,
			// not in this return value.
			activity.startActivityForResult(intent, 0);
		}catch(Exception e){
			// Any exception while building or starting the intent gives -1; 0 only means the
			// screen was asked to open.
			result = -1;
		}
		return result;
	}
}
