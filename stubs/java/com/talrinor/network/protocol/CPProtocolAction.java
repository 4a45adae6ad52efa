// Stand-in for the network library's CPProtocolAction (outside code, no registry serves it).
package com.talrinor.network.protocol;

/**
 * Where a request is posted and which type its reply data is read as.
 */
public class CPProtocolAction {

	public final String url;
	public final Class<?> responseType;

	public CPProtocolAction(String url, Class<?> responseType) {
		this.url = url;
		this.responseType = responseType;
	}
}
