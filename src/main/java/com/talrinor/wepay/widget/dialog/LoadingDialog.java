/*
 * A loading dialog whose image spins while it is shown. The constructor sets the content view and
 * finds the image and message views. It also loads the rotation animation once and makes it turn
 * at a constant rate. show() restarts the spin, and dismiss() stops it. anchorTo replaces the
 * default center placement with a position measured from the top, relative to a given view.
 */
package com.talrinor.wepay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.util.DimenUtil;

public final class LoadingDialog extends Dialog {

	private Context context = null;
	
	private ImageView loadingImage = null;

	private TextView loadingMessage = null;
	
	private Animation spinAnimation = null;

	public LoadingDialog(Context context) {
		super(context, R.style.wepay_common_dialog);
		this.context = context;
		this.setContentView(R.layout.wepay_common_progress);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		loadingImage = (ImageView) findViewById(R.id.loadingImageView);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
		spinAnimation = AnimationUtils.loadAnimation(context, R.anim.wepay_rotate);
		// The linear interpolator keeps the rotation speed steady throughout each turn.
		spinAnimation.setInterpolator(new LinearInterpolator());
	}

	public LoadingDialog setMessage(String message) {
		if (loadingMessage != null) {
			loadingMessage.setText(message);
		}
		return this;
	}

	public void anchorTo(View anchor) {
		if (anchor != null) {
			int[] photoSite = new int[2];
			anchor.getLocationInWindow(photoSite);
			int anchorBottom = photoSite[1];
			int offsetY = anchorBottom
					+ (anchor.getHeight() / 2)//顶部+view高度的一半，即锚点中心点的纵坐标
					- DimenUtil.dipToPx(context, 60.0F);
			// Switching gravity to TOP, replacing the constructor's CENTER, makes the margin count
			// from the top edge.
			this.getWindow().getAttributes().gravity = Gravity.TOP;
			// verticalMargin is a fraction of the screen height, so 320px on a 1600px screen gives
			// 0.2. The float cast prevents integer division from rounding the result to 0.
			this.getWindow().getAttributes().verticalMargin = (float) offsetY
					/ AppConfig.screenHeight;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		this.loadingImage.clearAnimation();
	}

	@Override
	public void show() {
		super.show();
		// Clearing the animation first makes a repeated show() restart the spin from its starting
		// angle.
		this.loadingImage.clearAnimation();
		this.loadingImage.startAnimation(spinAnimation);
	}

}
