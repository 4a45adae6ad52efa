/*
 * Builds a com.alipay.sdk.app.d from the activity, calls its a method with the order text on this
 * thread, and posts the returned string to the handler as msg.obj under the caller's what code.
 */
package cn.ralledor.phone.pay;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.ui.BaseActivity;

class PayRunnable implements Runnable{

	final SecurePayer payer;
	
	PayRunnable(SecurePayer securePayer,BaseActivity activity,String orderInfo,int what,Handler handler) {
		this.payer =securePayer;
		this.activity = activity;
		this.orderInfo=orderInfo;
		this.what = what;
		this.handler = handler;
	}
	
	private final BaseActivity activity ;
	
	private final String orderInfo;
	
	private final int what ;
	
	private final Handler handler;

	@Override
	public void run() {
		com.alipay.sdk.app.d alipay = new com.alipay.sdk.app.d(activity);

		// 调用支付接口
		String result = alipay.a(orderInfo);

		Message msg = new Message();
		msg.what=what;
		msg.obj =result;
		// The message is delivered on the handler's looper thread, where the caller reads the
		// result by its what code.
		handler.sendMessage(msg);
	}

}
