/*
 * Implements a double back-press exit: the first press shows a toast and sets a flag, and a second
 * press within two seconds exits through ActivityStack.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ExitConfirm {
	static boolean exitPending;
	private static Handler resetHandler = new ExitResetHandler();

	/**
	 * 退出确认：两秒内再按一次则退出程序
	 * @param context
	 */
	public static void exitOnBackPress(Context context) {

		if (!exitPending) {
			exitPending = true;
			Toast.makeText(context, "再按一次 退出程序", Toast.LENGTH_SHORT).show();
			resetHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
		    ActivityStack.exitApp();
		}

	}
}
