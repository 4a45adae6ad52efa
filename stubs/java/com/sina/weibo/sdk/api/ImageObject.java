/*
 * Stand-in for the Weibo SDK: the image of a post.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	Bitmap image;

	/** Sets the image. */
	public void b(Bitmap bitmap) {
		this.image = bitmap;
	}
}
