// Stand-in for the maframe framework's CancelListener (outside code, no registry serves it).
package com.talrinor.maframe.concurrent;

/**
 * Told that the user cancelled a running piece of work; the flag says how it was cancelled.
 */
public interface CancelListener {

	void onCancel(int cancelFlag);
}
