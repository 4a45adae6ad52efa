/*
 * Callback contract with a single onFinished method, called to signal that a login step has ended.
 */
package cn.ralledor.phone.user.view;

public interface LoginCallback {
	public void onFinished();
}
