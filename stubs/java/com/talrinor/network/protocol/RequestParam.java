// Stand-in for the network library's RequestParam (outside code, no registry serves it).
package com.talrinor.network.protocol;

/**
 * Parameters of one protocol request: its public fields are what is sent. encrypt lets the
 * subclass encrypt its secret fields in place just before sending; each call encrypts again.
 */
public abstract class RequestParam {

	protected abstract void onEncrypt();

	public final void encrypt() {
		onEncrypt();
	}
}
