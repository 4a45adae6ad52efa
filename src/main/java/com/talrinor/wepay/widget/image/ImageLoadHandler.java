/*
 * Applies the bitmap fetched for one CPImageView request, but only if the view's tag still equals
 * the URL that was requested. A non-null bitmap is shown and recorded as the view's currentUrl. A
 * null bitmap falls back to the placeholder, and if the placeholder is also null, showBitmap draws
 * nothing.
 */
package com.talrinor.wepay.widget.image;

import android.graphics.Bitmap;

import com.talrinor.maframe.ResultHandler;

final class ImageLoadHandler extends ResultHandler<Bitmap> {
	
	final CPImageView view;
	
	private final String url;
	
	private final BitmapSource callback;
	
	private final Bitmap defaultBitmap;

	ImageLoadHandler(CPImageView imageview, String url, BitmapSource bitmapsource,Bitmap bitmap) {
		super();
		this.view = imageview;
		this.url = url;
		this.callback = bitmapsource;
		this.defaultBitmap = bitmap;
	}

	protected final boolean onStart() {
		return true;
	}

	@Override
	protected final void onSuccess(Bitmap _bitmap, String msg) {
		// A newer setImageUrl call has replaced the tag, so this result belongs to an outdated
		// request.
		if (view.getTag() == null || !view.getTag().equals(url)) {
			return;
		}

		if (_bitmap != null) {
			view.showBitmap(_bitmap,callback);
			view.currentUrl = url;
		}
		else {
			view.showBitmap(defaultBitmap,callback);
		}
	}

	protected final void onFinish() {
	}

}
