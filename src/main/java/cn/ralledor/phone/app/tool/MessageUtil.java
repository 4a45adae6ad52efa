/*
 * Two one-call helpers that put text on screen; the dialog's button has no listener, so pressing
 * it only closes the dialog.
 */
package cn.ralledor.phone.app.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 第三方登录回调里的提示：短提示和带标题的对话框
 */
public class MessageUtil {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, String message, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
