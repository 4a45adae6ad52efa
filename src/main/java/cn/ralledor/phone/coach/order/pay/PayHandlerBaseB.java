/*
 * Adds handleNoData, which always calls showNetworkError; subclasses may override it to react
 * differently.
 */
package cn.ralledor.phone.coach.order.pay;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

/**
 * Base response handler whose requests report an empty or failed reply through handleNoData.
 */
public abstract class PayHandlerBaseB extends BaseResponseHandler {

	/**
	 * 没有取得数据（网络失败或空回复）时提示网络错误
	 */
	public void handleNoData() {
		showNetworkError();
	}
}
