/*
 * Network model for images that installs one ImageClient as the base model's client and runs each
 * bitmap fetch as an ImageLoadTask through onlineExecute.
 */
package com.talrinor.wepay.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrinor.maframe.ResultNotifier;
import com.talrinor.network.NetModel;
import com.talrinor.wepay.net.ImageClient;

public class ImageModel extends NetModel {

	public ImageClient imageClient = null; // 客户端

	public ImageModel(Context context) {
		super(context);
		imageClient = new ImageClient(context);
		mNetClient = imageClient;
	}

	public final void fetchBitmap(String imageUrl, ResultNotifier<Bitmap> notifier) {
		// The same notifier goes in twice, as the task's notifier and as the load callback's
		// target.
		onlineExecute(new ImageLoadTask(this, notifier, imageUrl, notifier));
	}
}
