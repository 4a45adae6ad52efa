/*
 * Handler bound to the main looper whatever thread builds it, so its work runs on the UI thread;
 * it keeps a reference to its CPImageView.
 */
package com.talrinor.wepay.widget.image;

import android.os.Handler;
import android.os.Looper;

/**
 * CPImageView 在主线程上的 Handler。
 */
final class ImageHandler extends Handler {

	final CPImageView view;

	ImageHandler(CPImageView imageView) {
		super(Looper.getMainLooper());
		this.view = imageView;
	}
}
