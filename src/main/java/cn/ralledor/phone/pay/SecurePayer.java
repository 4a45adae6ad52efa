/*
 * Holds the state for a bound pay service: a lock, the service reference filled in by
 * PayServiceConnection, a connected flag, and the connection and callback objects. pay starts a
 * new thread per call, which runs a PayRunnable with the caller's activity, order text, handler
 * and what code.
 */
package cn.ralledor.phone.pay;

import android.content.ServiceConnection;
import android.os.Handler;

import cn.ralledor.phone.app.ui.BaseActivity;

public class SecurePayer {

	/**
	 * 创建者
	 */
	public SecurePayer() {

	}

	static String payerName = "MobileSecurePayer";
	
	Integer connectionLock = 0;

	/**
	 * 支付接口服务
	 */
	com.alipay.b.a.a_2 payService = null;

	/**
	 * 是否已经连接
	 */
	boolean connected = false;

	/**
	 * 服务连接
	 */
	private ServiceConnection serviceConnection = new PayServiceConnection(this);
	

	/**
	 * 服务连接后的回调
	 */
	private com.alipay.b.a.d payCallback = new PayCallback(this);


	/**
	 * 进行付款，结果通过handler发送
	 * 
	 * @param activity
	 *            当前使用的actiivty
	 * @param orderInfo
	 *            订单信息
	 */
	public void pay(BaseActivity activity, String orderInfo,Handler handler,int what) {
		
		// Each call gets its own thread, so concurrent pay calls run in parallel and their replies
		// are told apart only by what.
		PayRunnable payRunnable = new PayRunnable(this,activity, orderInfo, what, handler);
		new Thread(payRunnable).start();
	}

}
