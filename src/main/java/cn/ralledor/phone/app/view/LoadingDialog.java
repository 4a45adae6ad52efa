/*
 * Modal dialog with a spinning icon and a message, not cancelable at first. The constructor
 * inflates the wait_dialog layout and wraps its inner layout in a Dialog. show sets the text and
 * starts the animation, and dismiss closes the dialog only when the caller passes the message now
 * shown. Once setCancelable(true) is called, a cancel goes to LoadingDialogCancelListener, which
 * stops the icon and notifies the listener.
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
import cn.ralledor.phone.coach.api.BaseResponseHandler;

/**
 * waiting dialog
 *
 */
public class LoadingDialog {
	private Dialog dialog;
	private TextView messageView;
	/**
	 * Package-private so LoadingDialogCancelListener can stop its animation on cancel.
	 */
	ImageView iconView;
	private Animation animation;
	public Context context = null;
	/**
	 * Receives cancel(false) from the cancel listener; when null, a cancel only stops the
	 * animation.
	 */
	public BaseResponseHandler listener;
	
	public LoadingDialog(Context context, BaseResponseHandler listener) {
		this.listener = listener;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.wait_dialog, null);
		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.wait_dialog_wrapper);
		iconView = (ImageView) contentView.findViewById(R.id.wait_dialog_icon);
		messageView = (TextView) contentView.findViewById(R.id.wait_dialog_msg);
		animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		this.context = context;
		dialog = new Dialog(context, R.style.wait_dialog);
		// Back presses do nothing until setCancelable(true) is called.
		dialog.setCancelable(false);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		dialog.setOnCancelListener(new LoadingDialogCancelListener(this));
	}
	
	/**
	 * show dialog
	 * @param message
	 */
	public void show(String message) {
		messageView.setText(message);
		iconView.startAnimation(animation);
		// The text and animation are set even when this check fails and the dialog is not shown.
		if(dialog != null && context != null) {
			dialog.show();
		}	
	}
	
	/**
	 * dismiss dialog
	 * @param message
	 * @throws Exception 
	 */
	public void dismiss(String message) throws Exception {
		// The message works as a key: dismiss("Loading") closes a dialog shown with "Loading",
		// while any other text, or null, throws and leaves the dialog up with the icon spinning.
		String txt = messageView.getText().toString();
		if(txt.equals(message)) {
			dialog.dismiss();
			iconView.clearAnimation();
		}else {
			throw new Exception("没有<" + message + ">消息对话框实体");
		}
	}
	
	/**
	 * set listener
	 * @param listener
	 */
	public void setListener(BaseResponseHandler listener) {
		this.listener = listener;
	}
	
	/**
	 * set cancelable
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable) {
		// Allowing cancel lets the back key reach LoadingDialogCancelListener.
		this.dialog.setCancelable(cancelable);
	}
}
