/*
 * Abstract BaseResponseHandler subtype that declares only an empty constructor.
 */
package cn.ralledor.phone.user.handler;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract  class LoginHandlerBase extends BaseResponseHandler {
	public LoginHandlerBase(){
	}

}
