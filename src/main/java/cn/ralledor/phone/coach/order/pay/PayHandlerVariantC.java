/*
 * handleNoData shows a network error by default; setShowError(false) silences it for all later
 * calls.
 */
package cn.ralledor.phone.coach.order.pay;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

/**
 * Base response handler whose network error toast on an empty or failed reply can be switched off.
 */
public abstract class PayHandlerVariantC extends BaseResponseHandler {

	/** 没有取得数据时是否提示网络错误 */
	private boolean showError = true;

	/**
	 * Can be changed at any time; the flag is read each time handleNoData runs.
	 */
	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	/**
	 * 没有取得数据（网络失败或空回复）时提示网络错误
	 */
	public void handleNoData() {
		if (showError) {
			showNetworkError();
		}
	}
}
