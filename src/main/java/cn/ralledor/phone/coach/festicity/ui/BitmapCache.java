/*
 * An LRU cache of bitmaps keyed by string whose capacity is counted in kilobytes. A 100x100 bitmap
 * with 400 row bytes counts 40000/1024 = 39, and integer division makes bitmaps under 1 KB count
 * as 0.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
  final ShakeLotteryActivity activity;

  BitmapCache(ShakeLotteryActivity activity, int maxSize) {
    super(maxSize);
    this.activity = activity;
  }

  @Override
  protected int sizeOf(String key, Bitmap bitmap) {
    return sizeOfBitmap(key, bitmap);
  }

  // size in kilobytes
  protected int sizeOfBitmap(String key, Bitmap bitmap) {
    return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
  }
}
