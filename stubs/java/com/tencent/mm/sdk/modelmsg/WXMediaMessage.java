/*
 * Stand-in for the WeChat open SDK: the message shared (title, description, thumbnail, page).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	/**
	 * The SDK types this as IMediaObject.
	 */
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
