/*
 * Stand-in for the Weibo SDK: a web page attached to a post.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	/** The page's address. */
	public String a;
	/** The object's identifier. */
	public String c;
	/** Title. */
	public String d;
	/** Description. */
	public String e;
	/** Text posted with it. */
	public String g;

	Bitmap thumb;

	/** Sets the thumbnail. */
	public void a(Bitmap bitmap) {
		this.thumb = bitmap;
	}
}
