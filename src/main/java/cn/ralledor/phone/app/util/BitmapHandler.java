/*
 * Per-request handler that passes the bitmap carried in a message, possibly null, to the caller's
 * callback along with the URL it was built for.
 */
package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler{

	final BitmapLoader loader; 
	
	/**
	 * Uses the no-argument Handler constructor, so it binds to the looper of the thread calling
	 * load, and that thread must have one.
	 */
	BitmapHandler(BitmapLoader loader,BitmapCallback callback,String url){
		 this.loader=loader;
		 this.callback = callback ;
		 this.url = url ;
	}
	
	private final BitmapCallback callback;
	
	private final String url;
	
	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		callback.onBitmapLoaded(bitmap, url);
	}
}
