/*
 * Receives an image loaded in the background together with the URL it was requested for.
 */
package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;

/**
 * 图片加载的回调
 *
 */
public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap, String imgUrl);
}
