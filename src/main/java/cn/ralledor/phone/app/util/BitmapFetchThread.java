/*
 * Background thread that downloads one image, caches it in the loader as a soft reference keyed by
 * URL, then posts the bitmap to the handler.
 */
package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapFetchThread extends Thread{
	
	final BitmapLoader loader ;
	
	BitmapFetchThread(BitmapLoader loader ,String url ,Handler handler ){
		this.loader = loader ;
		this.url = url ;
		this.handler = handler ;
	}
	
	private final String url;
	
	private final Handler handler ;
	

	@Override
	public void run() {
		// If downloadBitmap returns null, the cache entry holds null, which load treats as a miss
		// and fetches again.
		Bitmap bitmap  =  BitmapLoader.downloadBitmap(url);
		
		//加入缓存
		loader.cache.put(url, new SoftReference<Bitmap>(bitmap));
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

}
