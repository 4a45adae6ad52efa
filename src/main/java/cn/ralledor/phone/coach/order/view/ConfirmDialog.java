/*
 * Builds and wraps a non-cancelable Dialog with a title, a message and up to three buttons, chosen
 * from the title text, the content text and the length of the button-label array. The constructor
 * does all the setup: it picks a layout, fills the title and message, hides all three buttons,
 * then shows and wires the ones the label count calls for. Button listeners come from the parallel
 * listener array by index; a null entry becomes DefaultDismissListener, and a null or empty label
 * array yields a single cancel button. Callers then use show, hideTitle and dismiss.
 */
package cn.ralledor.phone.coach.order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

public class ConfirmDialog {
	Dialog dialog;
	private View contentView;

	private Context context;
	private String title;
	TextView titleView;
	TextView messageView;

	public ConfirmDialog(Context context, String title, CharSequence content,
			String[] mBtns, OnClickListener[] listener) {
		this.context = context;
		this.title = title;
		dialog = new Dialog(context, R.style.MyDialog);
		// With setCancelable(false) the back key does not close the dialog; only the button
		// listeners or dismiss() do.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		contentView = LayoutInflater.from(context).inflate(
				R.layout.ui_dialog_confirm, null);
		// The second layout replaces the first only for that exact title; both layouts must define
		// the view ids looked up below, since each result is cast and used without a null check.
		if (!StringUtils.isNullOrEmpty(title) && "请确认退票信息".equals(title)) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.ui_dialog_confirm2, null);
		}

		dialog.setContentView(contentView);
		titleView = (TextView) dialog.findViewById(R.id.title);
		if (!StringUtils.isNullOrEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
		}
		// The compound drawables are captured here so the three-button case can reapply them to
		// the title.
		Drawable[] drawables = titleView.getCompoundDrawables();
		titleView.setText(title);
		// These content checks run after the title is set, so they override the visibility chosen
		// above; content must be non-null because toString is called on it.
		if (content.toString().contains("时间/票价")) {
			titleView.setVisibility(View.INVISIBLE);

		}
		messageView = (TextView) dialog.findViewById(R.id.content);
		if (content.toString().contains("未完成的待支付订单")) {
			titleView.setVisibility(View.INVISIBLE);
			messageView
					.setText(Html
							.fromHtml("<html><body><font color=\"#3d9af0\">您还有未完成的待支付订单，请您点击</font><font color=\"#349949\">【待支付订单】</font><font color=\"#0f4492\" >进行处理！</font></body></html>"));
			messageView
					.setOnClickListener(new UnfinishedOrderClickListener(this,
							context));
		} else {
			messageView.setText(content);
		}
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);
		View separator = dialog.findViewById(R.id.btn_separator);

		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);
		// A null label array is handled before its length is read; listener is not read on this
		// path, so it may be null too.
		if (mBtns == null) {
			setupCancelButton(btn1);
			return;
		}
		int btnCnt = mBtns.length;
		switch (btnCnt) {
		case 0:
			setupCancelButton(btn1);

			break;

		// One label: only btn3 shows, with mBtns[0] as its text or a default text when that entry
		// is null, and the separator is hidden.
		case 1:
			btn3.setVisibility(View.VISIBLE);
			if (mBtns[0] == null) {
				btn3.setText("确定");
			} else {
				btn3.setText(mBtns[0]);
			}
			separator.setVisibility(View.GONE);
			bindClickListener(listener[0], btn3);
			break;
		// Two labels: mBtns[0] goes on btn1 with listener[0] and mBtns[1] on btn3 with
		// listener[1], so listener must be at least as long as mBtns.
		case 2:
			btn1.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);
			btn1.setText(mBtns[0]);
			btn3.setText(mBtns[1]);
			separator.setVisibility(View.VISIBLE);

			bindClickListener(listener[0], btn1);
			bindClickListener(listener[1], btn3);
			break;
		// Three labels: mBtns[0] is not shown; listener[0] goes to the title view while btn2 and
		// btn3 take indices 1 and 2.
		case 3:
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
					drawables[1], drawables[2], drawables[3]);

			btn2.setText(mBtns[1]);
			btn3.setText(mBtns[2]);

			bindClickListener(listener[0], titleView);
			bindClickListener(listener[1], btn2);
			bindClickListener(listener[2], btn3);
			break;
		// More than three labels leaves all three buttons hidden.
		default:
			break;
		}
	}

	private void setupCancelButton(Button button) {

		button.setVisibility(View.VISIBLE);
		button.setText("取消");
		button.setOnClickListener(new CancelClickListener(this));
	}

	private void bindClickListener(OnClickListener clickListener,
			TextView button) {
		if (clickListener == null) {
			button.setOnClickListener(new DefaultDismissListener(this));
		} else {
			button.setOnClickListener(clickListener);
		}
	}

	public void show() {

		dialog.show();
	}

	public void hideTitle() {
		titleView.setVisibility(View.INVISIBLE);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
