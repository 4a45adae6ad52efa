/*
 * Shows an image loaded from a URL, with an optional placeholder given as a bitmap or resource id
 * and an optional BitmapSource that overrides what is drawn. Every setImageUrl overload ends in
 * the three-argument Bitmap form. That form tags the view with the requested URL, shows the
 * placeholder, and starts an ImageModel fetch only when the URL differs from currentUrl.
 * ImageLoadHandler later compares the tag with its own URL, drops late results for older URLs, and
 * sets currentUrl on success.
 */
package com.talrinor.wepay.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talrinor.wepay.image.ImageModel;

/**
 * 图片显示控件，可以显示网络图片
 * 
 * 
 */
public class CPImageView extends ImageView {
	
	Animation closeAnimation = null;
	
	private int closeDuration = 0;

	private ImageModel loader = null;

	String currentUrl = null;
	
	private Handler handler = null;
	
	public CPImageView(Context context) {
		super(context);
		handler= new ImageHandler(this);
		initLoader(context);
	}

	public CPImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler= new ImageHandler(this);
		initLoader(context);
	}

	public CPImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler= new ImageHandler(this);
		initLoader(context);
	}

	private void initLoader(Context context) {
		loader = new ImageModel(context);
	}

	/**
	 * Nothing is drawn when defaultBitmap is null, even if a source is given. Otherwise the
	 * source's bitmap, when a source is present, replaces the passed bitmap.
	 */
	final void showBitmap(Bitmap defaultBitmap, final BitmapSource source) {
		if (defaultBitmap != null) {
			if (source != null) {
				setImageBitmap(source.getBitmap());
			}
			else {
				setImageBitmap(defaultBitmap);
			}
		}
	}

	public void setDurationCloseAnimation(Animation closeAnimation,int duration) {
		this.closeAnimation = closeAnimation;
		this.closeDuration = duration;
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null, null);
	}

	public void setImageUrl(String url, int placeId){
		setImageUrl(url, placeId, null);
	}
	
	public void setImageUrl(String url, int placeId, BitmapSource bitmapSource) {
		Bitmap defaultBitmap = null;
		// An id of 0 means no placeholder; any other id is decoded into a new bitmap on every
		// call.
		if (placeId != 0) {
			defaultBitmap = BitmapFactory.decodeResource(getContext()
					.getResources(), placeId);
		}
		setImageUrl(url,defaultBitmap, bitmapSource);
	}

	public void setImageUrl(String url, Bitmap placeBitmap) {
		setImageUrl(url,placeBitmap, null);
	}

	public void setImageUrl(String url, Bitmap placeBitmap, BitmapSource source) {
		// The tag marks the latest request, so results for earlier URLs can be recognized and
		// ignored.
		setTag(url);
		
		// When both URLs are empty there is nothing to load: a placeholder is shown if one was
		// given, and otherwise the current image stays.
		if (TextUtils.isEmpty(currentUrl) && TextUtils.isEmpty(url)) {
			if (placeBitmap != null) {
				showBitmap(placeBitmap,source);
			}
			currentUrl = null;
		}
		else if (TextUtils.isEmpty(url)) {
			if (placeBitmap != null) {
				showBitmap(placeBitmap,source);
			}
			else {
				setImageBitmap(null);
			}
			currentUrl = null;
		}
		else {
			// If the URL equals the last successful load, both the placeholder and the fetch are
			// skipped. currentUrl changes only on success, so a URL that is still loading or has
			// failed is fetched again.
			if (TextUtils.isEmpty(currentUrl) || !currentUrl.equals(url)) {
				if (placeBitmap != null) {
					showBitmap(placeBitmap,source);
				}
				else {
					setImageBitmap(null);
				}

				// 开启下载
				loader.fetchBitmap(url, new ImageLoadHandler(this,url,source,placeBitmap));
			}
		}
	}
	

}
