/*
 * Abstract BaseResponseHandler subtype with nothing beyond an empty constructor.
 */
package cn.ralledor.phone.user.handler;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class  CouponHandlerBase extends BaseResponseHandler {
	public CouponHandlerBase(){
	}

}
