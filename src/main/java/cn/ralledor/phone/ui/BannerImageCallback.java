/*
 * Receives a bitmap loaded in the background and shows it in the ImageView it was built with,
 * replacing the default picture the banner setup put there meanwhile.
 */
package cn.ralledor.phone.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.phone.app.util.BitmapCallback;

class BannerImageCallback implements BitmapCallback {
	final HomeBannerCallback callback;

	BannerImageCallback(HomeBannerCallback callback, ImageView imageView) {
		this.callback = callback;
		this.imageView = imageView;
	}

	private final ImageView imageView;

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}

}
