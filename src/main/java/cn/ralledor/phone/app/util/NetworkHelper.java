/*
 * Checks connectivity and prompts the user when offline. isNetworkAvailable logs the kind of
 * active network, then returns true if the mobile or Wi-Fi network is connected or connecting.
 * Otherwise it shows a ConfirmDialog with cancel and settings buttons, unless the context is a
 * LogoActivity. The dialog is kept in the static field cd so both button listeners can dismiss it.
 */
package cn.ralledor.phone.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.view.View.OnClickListener;

import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.ui.LogoActivity;

@SuppressLint("DefaultLocale")
public class NetworkHelper {

	/**
	 * Replaced on each offline check, so the listeners dismiss whichever dialog was shown last.
	 */
	public static ConfirmDialog cd;
	
    /**
     * 提示用户网络连接
     * @param context
     * @return 联网成功返回true，否则false
     */
    public static boolean isNetworkAvailable(Context context) { 
    	ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNet = false;
		
		// Used only for logging; the returned boolean does not depend on it.
		int netType = getNetworkType(context, connectivity);
		switch (netType) {
		case 1:
			AppLog.fastDebug("当前网络是：CMNET");
			break;
		case 2:
			AppLog.fastDebug("当前网络是：CMWAP");
			break;
		case 3:
			AppLog.fastDebug("当前网络是：WIFI");
			break;

		default:

			break;
		}
		// 判断当前网络状态中各种连接类型的状态

		NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device lacks that network type, so each state may
		// be null.
		State mobile = mobileInfo == null ? null : mobileInfo.getState();
		State wifi = wifiInfo == null ? null : wifiInfo.getState();

		// Mobile is checked first, then Wi-Fi; a link that is still connecting already counts as
		// online.
		if (mobile != null && (mobile == State.CONNECTED || mobile == State.CONNECTING)) {
			isNet = true;
		} else if (wifi != null && (wifi == State.CONNECTED || wifi == State.CONNECTING)) {
			isNet = true;
		} else {
			// A LogoActivity gets no dialog, only the false result.
			if (!(context instanceof LogoActivity)) {
				showNetworkDialog(context);
			}
		}

		return isNet;
	}
 
	
	/**
     * 显示网络提示对话框
     * @param context
     */
    private static void showNetworkDialog(final Context context) {
		String[] topMenuButtons = new String[] { "取消", "设置" };
		// Listener order matches the labels: cancel first, then settings.
		OnClickListener[] topMenuListeners = new OnClickListener[] { new CancelClickListener(),
				new SettingsClickListener(context) };
		cd = new ConfirmDialog(context, "", "当前网络未连接，请设置网络!", topMenuButtons, topMenuListeners);
		cd.show();
	}   
    
    /***
     * 判断当前网络是CMWAP还是CMNNET还是WIFI  
     * @param context
     * @param connectivity
     * @return 1表示CMNET，2表示CMWAP，3表示WIFI，否则-1
     */
    public static int getNetworkType(Context context,ConnectivityManager connectivity){
    	int netType = -1 ;
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// A mobile network whose extra info is missing, empty or the text null returns -1.
				if (StringUtils.isNullOrEmpty(networkInfo.getExtraInfo())) {
					return netType;
				}
				// Lower-casing lets CMNET match too; any other non-empty mobile extra info gives
				// 2.
				if ("cmnet".equals(networkInfo.getExtraInfo().toLowerCase())) {
					netType = 1;
				} else {
					netType = 2;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				// Any other active network type keeps -1.
				netType = 3;
			}
		}
		
		return netType;
    }
}
