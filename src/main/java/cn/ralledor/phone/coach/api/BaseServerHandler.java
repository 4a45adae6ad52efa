/*
 * Abstract BaseResponseHandler subclass with no members; PlatformConfigLoader builds on it.
 */
package cn.ralledor.phone.coach.api;

public abstract class BaseServerHandler extends BaseResponseHandler {
}
