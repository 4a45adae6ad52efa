/*
 * Single-method supplier of the bitmap that CPImageView draws.
 */
package com.talrinor.wepay.widget.image;

import android.graphics.Bitmap;

/**
 * 给出 CPImageView 实际显示的位图，代替加载到的或占位的位图。
 */
public interface BitmapSource {

	Bitmap getBitmap();
}
