/*
 * Callback given to the image loader that puts the loaded bitmap into the one ImageView it was
 * built with; the tag argument is ignored.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.phone.app.util.BitmapCallback;

/**
 * 异步图片加载回调。
 */
class AsyncImageListener implements BitmapCallback {

    private final ImageView imageView;
    final AdImagesCallback outer;

    AsyncImageListener(AdImagesCallback outer, ImageView imageView) {
        this.outer = outer;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String tag) {
        imageView.setImageBitmap(bitmap);
    }
}
