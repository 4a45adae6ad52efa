// Stand-in for the network library's Request (outside code, no registry serves it).
package com.talrinor.network.protocol;

import java.util.Map;

/**
 * A request ready to post: the action's URL and the form fields of its body.
 */
public class Request {

	public final String url;
	public final Map<String, String> params;

	public Request(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}
}
