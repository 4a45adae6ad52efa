/*
 * Abstract BaseResponseHandler subclass that adds nothing to the inherited JSON and messaging
 * helpers.
 */
package cn.ralledor.phone.coach.api;

public abstract class BaseAsyncHandler extends BaseResponseHandler {
}
