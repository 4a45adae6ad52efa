/*
 * Serves as the application entry point, extending com.ta.b_2 and overriding its a() and d()
 * hooks. a() initializes the Baidu Frontia and map SDKs and installs the crash handler. d()
 * records appContext and a device id, then opens the database and user store. For a logged-in user
 * it syncs frequent passengers, and when a network is available it starts location and queries
 * server configuration. Static fields hold the contexts, the location client and shared UI
 * objects. MessageHandler, MapLocationListener and the result callbacks read and write these
 * fields.
 */
package cn.ralledor.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.app.bean.ClientInfo;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.util.AppDataInitializer;
import cn.ralledor.phone.app.util.CrashHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.ticket.bean.BusLine;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.auth.LoginApi;
import cn.ralledor.phone.user.bean.VipUser;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.ta.f.a.a_2;
import com.ta.f.b.e;

/**
 * 客车网购客户端世界的entrance
 */
public class MyApplication extends com.ta.b_2 {

	/**
	 * Holds the Wi-Fi MAC address, or the launch time in milliseconds when no address is
	 * available.
	 */
	public static String deviceId = "";
	private static PrefsStore userStore;
	/**
	 * Set through setContext; it gates sendMessage and is the context used for the error dialog.
	 */
	static Context context;
	/**
	 * Set in d() or through setAppContext; it gates showToast and backs the toast, the user store
	 * and app data initialization.
	 */
	static Context appContext;
	private static Gson gson = new Gson();
	static LocationClient locationClient = null;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that first initializes
	 * this class, which is where its messages run.
	 */
	private static Handler messageHandler = new MessageHandler();
	static Toast toast;
	static TextView toastView;
	static ConfirmDialog errorDialog;

	/**
	 * Posts message code 0 with the text and does nothing until appContext is set, since the toast
	 * is built from it.
	 */
	public static void showToast(String msg) {
		if (MyApplication.appContext != null) {
			Message m = Message.obtain();
			m.what = 0;
			m.obj = msg;
			MyApplication.messageHandler.sendMessage(m);
		}
	}

	public static void setContext(Context context2) {
		context = context2;
	}

	/**
	 * Must run after locationClient is created. The 3000 ms scan span keeps requesting fixes until
	 * MapLocationListener stops the client.
	 */
	private static void setLocationOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");

		option.setPriority(2); // 设置网络优先
		option.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true); // 禁止启用缓存定位
		locationClient.setLocOption(option);
	}

	public void initDatabase() {
		// Opens the database named bus365.db at schema version 1; d() syncs frequent passengers
		// once the user store is ready.
		e core = e.a(this, "bus365.db", 1, true);
		core.a();// 创建库
	}

	/**
	 * Installs CrashHandler as the default handler for uncaught exceptions on every thread, then
	 * has it send any reports it has cached.
	 */
	public void initSyncManager() {
		CrashHandler instance = CrashHandler.getInstance(this.getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(instance);
		instance.sendCachedReports();
	}

	/**
	 * Codes are joined with "|" into one request, and ServerConfigCallback copies the returned
	 * values into CoachGlobals.
	 */
	public static void queryConfig(String codes) {
		LoginApi api = new LoginApi();
		api.fetchParameters(codes, new ServerConfigCallback());
	}

	/**
	 * Looks up the user id from the given store and passes "1" and "100" with it; OftenUseCallback
	 * then replaces that user's local rows.
	 */
	public static void syncOftenUse(a_2 database) {
		OftenUseServer server = new OftenUseServer();

		server.queryPassengers(database.a(VipUser.class).getUserid(), "1", "100", new OftenUseCallback(database));
	}

	@Override
	protected void a() {
		FrontiaApplication.initFrontiaApplication(this);
		SDKInitializer.initialize(getApplicationContext());
		clearBuffer();

		initSyncManager();

	}

	@Override
	protected void d() {
		// appContext is assigned first because initUserStore, the Wi-Fi lookup and showToast all
		// depend on it.
		MyApplication.appContext = this.getApplicationContext();


		WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		deviceId = wifi.getConnectionInfo().getMacAddress();
		// With no MAC address, the id falls back to the current time, so it differs on each
		// launch.
		if (deviceId == null || deviceId.trim().length() == 0) {
			deviceId = String.valueOf(System.currentTimeMillis());
		}


		initDatabase();
		initUserStore();
		VipUser vip = userStore.a(VipUser.class);
		// A user counts as logged in when the stored id is non-empty and not "0", and only then
		// are frequent passengers synced.
		CoachGlobals.isRefreshing = !TextUtils.isEmpty(vip.getUserid()) && !"0".equals(vip.getUserid());
		if (CoachGlobals.isRefreshing) {
			syncOftenUse(userStore);
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifiConnect = info != null && info.isConnectedOrConnecting();
		NetworkInfo info2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean mobileConnect = info2 != null && info2.isConnectedOrConnecting();
		// Location and configuration requests need Wi-Fi or mobile data to be connected or
		// connecting; otherwise both are skipped.
		if (wifiConnect || mobileConnect) {
			startLocation();
			queryConfig("007|008|012|015|016|018|020|031|032|037");
		}

	}

	public void startLocation() {
		// Each call replaces the static client, and the listener is registered before start so the
		// first fix is not missed.
		locationClient = new LocationClient(getApplicationContext());
		MapLocationListener mapLocationListener = new MapLocationListener();
		locationClient.registerLocationListener(mapLocationListener);
		setLocationOptions();
		locationClient.start();
	}

	/**
	 * Does nothing until context is set. For example, sendMessage(200) leads MessageHandler to
	 * show the server-error dialog.
	 */
	public static void sendMessage(int what) {
		if (MyApplication.context != null) {
			Message m = Message.obtain();
			m.what = what;
			MyApplication.messageHandler.sendMessage(m);
		}
	}

	/**
	 * Returns ClientInfo as JSON, for example osinfo "android " plus the release string,
	 * computerinfo as manufacturer and model joined by a space, and clienttype "1".
	 */
	public static String getDeviceInfo() {
		String mOsVersion = android.os.Build.VERSION.RELEASE;
		String mMobelType = android.os.Build.MODEL;
		String brand = android.os.Build.MANUFACTURER;
		String computerinfo = brand + " " + mMobelType;
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setOsinfo("android " + mOsVersion);
		clientInfo.setComputerinfo(computerinfo);
		clientInfo.setClienttype("1");
		return gson.toJson(clientInfo);
	}

	// 清空临时字符缓冲
	private static void clearBuffer() {
		char[] pass = new char[1];
		for (int i = 0; i < pass.length; i++) {
			pass[i] = '\0';
		}
	}

	/**
	 * Needs appContext to be set; it calls a() on the store whenever b() returns false, and also
	 * keeps the store in userStore.
	 */
	public static PrefsStore initUserStore() {
		userStore = PrefsStore.getInstance(appContext);
		if (!userStore.b()) {
			userStore.a();
		}
		return userStore;
	}

	public static void setAppContext(Context appContext2) {
		appContext = appContext2;
	}

	public static void setUserStore(PrefsStore userStore2) {
		userStore = userStore2;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Several statuses share a label, namely 2 with 7 and 3 with 5. Any status not listed leaves
	 * the view's text unchanged.
	 */
	public static void setTypeLabel(String status, TextView view) {
		if ("1".equals(status)) {
			view.setText(R.string.dairuke);
		} else if ("2".equals(status) || "7".equals(status)) {
			view.setText(R.string.yidaxia);
		} else if ("3".equals(status) || "5".equals(status)) {
			view.setText(R.string.yipeihuo);
		} else if ("4".equals(status)) {
			view.setText(R.string.daisiji);
		} else if ("6".equals(status)) {
			view.setText(R.string.daijiesong);
		} else if ("0".equals(status)) {
			view.setText(R.string.sijiquxiao);
		}
	}

	/**
	 * 执行初始化方法
	 */
	public static void initAppData() {
		AppDataInitializer.initPrefs(appContext);
		AppDataInitializer.initCrash(appContext);
		AppDataInitializer.initImages(appContext);
		AppDataInitializer.initCache(appContext);
		AppDataInitializer.initPush(appContext);
	}

	/**
	 * Position in the array, not content, picks the table: 0 is BusLine, 1 OftenUse, 2 NoticeBean
	 * and 4 PushMessage, while index 3 and positions past 4 do nothing. For example, {"1","0","1"}
	 * calls createTable for BusLine and NoticeBean only.
	 */
	public static void syncBeans(String[] results) {
		String v;
		for (int i = 0; i < results.length; i++) {
			v = results[i];
			switch (i) {
			case 0:
				if ("1".equals(v)) {// 刷新 buslinetable
					TableDao<BusLine> table = new TableDao<BusLine>(BusLine.class);
					table.createTable();
					table.release();
				}
				break;
			case 1:
				if ("1".equals(v)) {// 刷新 oftenuse
					TableDao<OftenUse> table = new TableDao<OftenUse>(OftenUse.class);
					table.createTable();
					table.release();
				}
				break;
			case 2:
				if ("1".equals(v)) {// 刷新 NoticeBean
					TableDao<NoticeBean> table = new TableDao<NoticeBean>(NoticeBean.class);
					table.createTable();
					table.release();
				}
				break;
			case 3:
				if ("1".equals(v)) {
				}
				break;
			case 4:
				if ("1".equals(v)) {// 刷新 PushMessage
					TableDao<PushMessage> table = new TableDao<PushMessage>(PushMessage.class);
					table.createTable();
					table.release();
				}
				break;
			default:
				break;
			}
		}
	}



}
