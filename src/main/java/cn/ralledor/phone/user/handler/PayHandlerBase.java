/*
 * Abstract BaseResponseHandler subtype; its one member is an empty constructor.
 */
package cn.ralledor.phone.user.handler;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class  PayHandlerBase extends BaseResponseHandler {
	public PayHandlerBase(){
	}

}
