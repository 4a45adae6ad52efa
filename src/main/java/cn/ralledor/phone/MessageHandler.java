/*
 * Runs UI work posted through MyApplication's static handler, keyed by msg.what. For code 0 it
 * shows msg.obj as text in one shared toast, and code 200 shows a server-error dialog. Any other
 * code only prepares the toast. The toast, its text view and the dialog live in static
 * MyApplication fields, so they are created once and reused across messages.
 */
package cn.ralledor.phone;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.coach.order.view.ConfirmDialog;

class MessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String msgStr = (String) msg.obj;
			// The toast and its custom TextView are built lazily from appContext on first use, and
			// every later message reuses and retextures them.
			if(MyApplication.toast == null){
				MyApplication.toast = new Toast(MyApplication.appContext);
				MyApplication.toastView = new TextView(MyApplication.appContext);
				MyApplication.toastView.setTextColor(Color.WHITE);
				MyApplication.toastView.setPadding(5, 5, 5, 5);
				MyApplication.toastView.setBackgroundResource(R.drawable.point);
				MyApplication.toast.setView(MyApplication.toastView);
			}
			
			if(msgStr != null){
				MyApplication.toastView.setText(msgStr);
			}else{
				// A null payload is replaced by a fixed fallback message, which also keeps the
				// length check below from failing on null.
				msgStr = "服务器没有返回数据";
				MyApplication.toastView.setText(msgStr);
			}
			if(msgStr.length() > 5){
				MyApplication.toast.setDuration(Toast.LENGTH_SHORT);
			}else{
				MyApplication.toast.setDuration(Toast.LENGTH_SHORT);
			}
			MyApplication.toast.show();
			break;
		case 200:
			// The dialog is built and shown only while errorDialog is still null, so repeated 200
			// messages after the first open nothing new.
			if (MyApplication.errorDialog == null){
				// Uses context, the one set through setContext, rather than appContext. It offers
				// one button label paired with one click listener.
				MyApplication.errorDialog = new ConfirmDialog(MyApplication.context, "", "服务器错误，拨打客服电话咨询！",
						new String[] { "马上拨打" },
						new View.OnClickListener[] { new ErrorDialogClickListener(this) });
				MyApplication.errorDialog.show();
			}
			break;
		default:
			if(MyApplication.toast == null){
				MyApplication.toast = new Toast(MyApplication.appContext);
				MyApplication.toastView = new TextView(MyApplication.appContext);
				MyApplication.toastView.setTextColor(Color.WHITE);
				MyApplication.toastView.setPadding(5, 5, 5, 5);
				MyApplication.toastView.setBackgroundResource(R.drawable.point);
				MyApplication.toast.setView(MyApplication.toastView);
			}
			break;
		}

	}

}
