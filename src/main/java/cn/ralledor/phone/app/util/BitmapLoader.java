/*
 * Loads images by URL through a memory cache of soft references. load returns a cached bitmap at
 * once; otherwise it starts a BitmapFetchThread and returns null, and the result later reaches the
 * callback through a BitmapHandler. Fetch threads write to the cache from other threads, which is
 * why the map is concurrent.
 */
package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步加载图片
 * 1，从缓存中取图片 ，如果有，则直接重缓存中读取。没有则走2
 * 2，开启异步任务，加载网络图片
 */
public class BitmapLoader {
	// 缓存map
	Map<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	/**
	 * 图片加载方法
	 * 优先从缓存中取，没有则走异步方法
	 */
	public Bitmap load(String imgUrl, BitmapCallback callback) {
		
		if(cache.containsKey(imgUrl)){
			// The garbage collector may have cleared the soft reference, in which case the image
			// is downloaded again.
			Bitmap bitmap=cache.get(imgUrl).get();
			if(bitmap!=null)
				return bitmap;
		}
		
		// Each call for an uncached URL starts its own thread, so two requests for the same URL
		// download it twice.
		BitmapHandler handler = new BitmapHandler(this,callback, imgUrl);
		BitmapFetchThread thread = new BitmapFetchThread(this,imgUrl, handler);
		thread.start();
		// null tells the caller to wait for the callback.
		return null;
	}


	/**
	 * 下载图片，网络操作
	 */
	public static Bitmap downloadBitmap(String url) {
		InputStream is = null;
		try {
			URL iconUrl = new URL(url);
			is = (InputStream) iconUrl.getContent();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return BitmapFactory.decodeStream(is);

	}
}
