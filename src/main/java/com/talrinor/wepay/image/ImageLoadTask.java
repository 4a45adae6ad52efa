/*
 * Background task that, when executed, has the owning ImageModel's image client load the URL and
 * reports the outcome to the callback notifier through a ResultCallbackAdapter.
 */
package com.talrinor.wepay.image;

import com.talrinor.maframe.ResultCallbackAdapter;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.ResultNotifyTask;
import com.talrinor.maframe.concurrent.Callbackable;

final class ImageLoadTask extends ResultNotifyTask {
	final ImageModel owner;
	private final String url;
	private final ResultNotifier notifier;

	ImageLoadTask(ImageModel owner, ResultNotifier resultNotifier, String url, ResultNotifier callback) {
		super(resultNotifier);
		this.owner = owner;
		this.url = url;
		this.notifier = callback;
	}

	protected final void onExecute() {
		owner.imageClient.loadImage(url, (Callbackable) new ResultCallbackAdapter(this.notifier));
	}
}
