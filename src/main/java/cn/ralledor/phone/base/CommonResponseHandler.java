/*
 * Empty abstract subclass of BaseResponseHandler that adds no members or behavior.
 */
package cn.ralledor.phone.base;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class CommonResponseHandler extends BaseResponseHandler {
}
