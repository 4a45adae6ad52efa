/*
 * Abstract response handler with no members of its own; it adds nothing to BaseResponseHandler.
 */
package cn.ralledor.phone.coach.help.callback;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class CityCarQuestionCallback extends BaseResponseHandler {

}
