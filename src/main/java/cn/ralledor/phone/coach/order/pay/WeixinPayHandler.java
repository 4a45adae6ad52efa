/*
 * Abstract BaseResponseHandler subtype for Weixin pay, adding no members.
 */
package cn.ralledor.phone.coach.order.pay;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class WeixinPayHandler extends BaseResponseHandler {
}
