// Stand-in for the maframe framework's ImageMemoryCache (outside code, no registry serves it).
package com.talrinor.maframe.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL, kept in memory up to maxSize bytes; the least recently used go first.
 */
public class ImageMemoryCache extends LruCache<String, Bitmap> {

	public ImageMemoryCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
