/*
 * Abstract response handler with an empty body; subclasses supply all behavior.
 */
package cn.ralledor.phone.coach.festicity.base;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

public abstract class LoadingDialogBase extends BaseResponseHandler {
}
