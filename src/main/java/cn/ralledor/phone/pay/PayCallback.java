/*
 * Keeps a reference to the SecurePayer that made it and declares no methods of its own.
 */
package cn.ralledor.phone.pay;

/**
 * 支付服务连接后的回调，交给支付宝安全支付服务
 */
class PayCallback implements com.alipay.b.a.d {

	final SecurePayer payer;

	PayCallback(SecurePayer payer) {
		this.payer = payer;
	}
}
