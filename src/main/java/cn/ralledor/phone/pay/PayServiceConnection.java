/*
 * Sets SecurePayer.payService when the service binds and clears it on disconnect. On connect, the
 * field is set and notify is called while holding connectionLock, so a thread waiting on that lock
 * wakes only after the field is set.
 */
package cn.ralledor.phone.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PayServiceConnection implements ServiceConnection{

	PayServiceConnection(SecurePayer payer){
		this.payer = payer;
	}
	
	final SecurePayer payer;
	
	/**
	 * 服务已经连接
	 * 
	 * **/
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (payer.connectionLock) {
			payer.payService = com.alipay.b.a.b.a(service);
			payer.connectionLock.notify();
		}
	}

	/**
	 * 服务已经和客户端断开连接
	 * 
	 * **/
	@Override
	public void onServiceDisconnected(ComponentName name) {
		payer.payService = null;
	}
}
