/*
 * Callback for an operation's outcome: a retry, an error with its text, or completion.
 */
package cn.ralledor.phone.app.util;

public interface StatusListener {

	public void onRetry();
	
	public void onError(String text);
	
	public void onFinish();
}
