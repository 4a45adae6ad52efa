/*
 * Cancelable modal dialog showing a message and an animated icon from the wait_dialog layout. The
 * constructor builds everything once. show sets the text, starts the animation and displays the
 * dialog; dismiss hides it and stops the animation.
 */
package cn.ralledor.phone.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ralledor.phone.R;

/**
 * 等待对话框自定义
 * 
 * 
 */
public class WaitDialog {
	private Dialog dialog;
	private TextView messageView;
	private ImageView iconView;
	private Animation animation;

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public WaitDialog(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.wait_dialog, null);
		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.wait_dialog_wrapper);
		iconView = (ImageView) contentView.findViewById(R.id.wait_dialog_icon);
		messageView = (TextView) contentView.findViewById(R.id.wait_dialog_msg);
		animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		dialog = new Dialog(context, R.style.wait_dialog);
		// Unlike LoadingDialog, the back key can close it, and no cancel listener is set.
		dialog.setCancelable(true);
		// The content fills the dialog window in both directions.
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * show wait dialog
	 * 
	 * @param message
	 *            message showed on the dialog
	 */
	public void show(String message) {
		messageView.setText(message);
		// startAnimation runs on every show, so each call begins the spin from the start.
		iconView.startAnimation(animation);
		dialog.show();
	}

	/**
	 * hide dialog
	 */
	public void dismiss() {
		dialog.dismiss();
		iconView.clearAnimation();
	}
}
