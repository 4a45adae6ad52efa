/*
 * Acts as the process-wide uncaught-exception handler. On a crash it gathers the app version and
 * the device brand and model, appends them with the stack trace to a ".log" file in the app's
 * private files directory, and hands the pending logs to a pool task that uploads them. Two stored
 * times, one for the first crash and one for later crashes, decide whether a log is sent, and a
 * server check skips errors already recorded. After five seconds it finishes the tracked
 * activities and kills the process. getInstance must be called first, because it sets the shared
 * context that every other method uses.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.TextUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CrashHandler implements UncaughtExceptionHandler {

	// 系统默认的UncaughtException处理类
	private static UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance;
	// 程序的Context对象
	private static Context context;
	// App启动时间
	private static final long startTime = System.currentTimeMillis();
	/**
	 * These three fields are loaded together by loadPrefs; first stays true until the first upload
	 * attempt writes false under the "first" key.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean first;
	// 用来存储设备信息和异常信息
	private Map<String, String> infos = new HashMap<String, String>();

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
		init();
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance(Context context) {
		// The instance is created lazily without locking. Every call, including later ones,
		// overwrites the static context and re-reads the default handler, so the handler captured
		// is whichever one was installed at the moment of the call.
		if (instance == null) {
			instance = new CrashHandler();
		}
		CrashHandler.context  = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		return instance;
	}

	private void init() {

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 打印错误日志到控制台
		ex.printStackTrace();
		// 如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Sleep一会后结束程序
			try {
				// The upload task submitted from handleException runs on a pool thread, so this
				// pause gives it up to five seconds before the process is killed.
				Thread.sleep(5000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Every activity held in BaseActivity.activityStack is finished before the process is
			// killed and exits with status 10.
			for (Activity activity : BaseActivity.activityStack) {
				activity.finish();
			}
			com.b.a.b.d(context);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable is only logged and nothing is saved, yet true is returned, so
		// uncaughtException still shuts down. Otherwise device info is collected before
		// saveCrashLog runs, so those entries are already in infos when the file is written.
		if (ex == null) {
			AppLog.warn("CrashHandler", "handleException --- ex==null");
			return true;
		}

		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashLog(ex);
		//上传日志文件
		uploadPendingLogs(context);

		return true;
	}

	/**
	 * 发送错误报告
	 */
	public void sendCachedReports() {
		// On a new start nothing has loaded the stored flags yet; uploadLogFile reads them.
		if (prefs == null) {
			loadPrefs();
		}
		uploadPendingLogs(context);
	}

	private void uploadPendingLogs(Context context) {
		// listLogFiles returns null when the directory cannot be listed, so both null and an empty
		// array mean there is nothing to upload; otherwise all names go to a single pool task.
		String[] filesNames = listLogFiles(context);
		if (filesNames != null && filesNames.length > 0) {
			ThreadPoolManager.getInstance().submit(new LogUploadTask(this,filesNames, context));
		}
	}

	/* 发送到服务端 */
	void uploadLogFile(File log) {

		FileReader freader;
		try {
			// Each line is trimmed and ended with "</br>", so the uploaded text is one string with
			// no newlines.
			freader = new FileReader(log);
			BufferedReader br = new BufferedReader(freader);
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line.trim() + "</br>");
			}
			br.close();
			String logContent = sb.toString();

			// The encoded full log content is used as the error name for both the server check and
			// the save.
			String errorname = TextUtil.encode(logContent);
			// While the stored flag is still true, the log is sent unconditionally and the flag is
			// set to false, so later uploads go through the time check below.
			if(first) {
				saveErrorLog(log, logContent, errorname);
				prefsEditor.putBoolean("first", false).commit();
			} else if(prefs != null && Math.abs(prefs.getLong("recordetime", 0l)- prefs.getLong("happenTime", 0l)) > 50) {
				// 如果错误次数已经存入数据库 删除本地日志并不提交给服务器
				if(!isKnownError(errorname)) {
					// This branch runs only when the two stored times differ by more than 50
					// seconds. For example, happenTime 1000 and recordetime 1100 give |1100 -
					// 1000| = 100, so the server is asked; a gap of 30 leaves the file untouched.
					saveErrorLog(log, logContent, errorname);
				} else {
					log.delete();
				}
				prefsEditor.putLong("recordetime", prefs.getLong("recordetime", 0l));
			}
		} catch (Exception e) {
			// Read, network and JSON failures all end here, so the file stays on disk and is
			// listed again on the next pass.
			e.printStackTrace();
		}

	}

	private boolean isKnownError(String errorname) throws Exception {
		// The server is asked whether this error name is already recorded. The success flag in the
		// response JSON is the answer, and any network or parse failure propagates to
		// uploadLogFile.
		String url = ApiUrls.apiBaseUrl + "checkerror/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("errorname", errorname));
		params.add(new BasicNameValuePair("applicationname", "2"));
		String response = HttpHelper.get(url,params);
		JSONObject object = new JSONObject(response);
		return object.getBoolean("success");
	}

	private void saveErrorLog(File log, String logContent, String errorname) throws Exception {
		// The file is deleted only when the response's success flag is true, so a rejected save
		// leaves it for a later pass.
		String url = ApiUrls.apiBaseUrl + "saveerror";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("errorLog.errorname", errorname));
		params.add(new BasicNameValuePair("errorLog.applicationname", "2"));
		params.add(new BasicNameValuePair("errorLog.function", log.getName()));
		Resources res = context.getResources();
		// errordesc needs at least one entry whenever errorcode has one, because either its first
		// or its last element is read.
		String[] errorcodes = res.getStringArray(R.array.errorcode);
		String[] errordescs = res.getStringArray(R.array.errordesc);
		// 只比对第一个错误码，不匹配时使用最后一个描述
		if (errorcodes.length > 0) {
			if(logContent.contains(errorcodes[0])) {
				params.add(new BasicNameValuePair("errorLog.errorcode", errordescs[0]));
			} else {
				params.add(new BasicNameValuePair("errorLog.errorcode", errordescs[errordescs.length - 1]));
			}
		}
		params.add(new BasicNameValuePair("errorLog.content", logContent));
		params.add(new BasicNameValuePair("errorLog.priority", "4"));
		String response = HttpHelper.post(url,params);
		AppLog.debug("CrashHandler",response);
		JSONObject object = new JSONObject(response);
		String descString = object.getString("message");
		AppLog.info(this.getClass().getName(), "异常" + errorname + descString);
		if (object.getBoolean("success")) {
			log.delete();
		}
	}
	/* 获取错误文件 */
	private String[] listLogFiles(Context context) {
		// Only names ending in ".log" in the app's private files directory are returned, which is
		// where saveCrashLog writes.
		File logDir = context.getFilesDir();
		return logDir.list(new LogFileFilter(this));

	}

	private void loadPrefs() {
		// first defaults to true when the "first" key has never been written in the private "ymt"
		// preferences.
		prefs = context.getSharedPreferences("ymt", Context.MODE_PRIVATE);
		first = prefs.getBoolean("first", true);
		prefsEditor = prefs.edit();
	}

	/* 将崩溃日志保存本地 */
	private String saveCrashLog(Throwable ex) {

		String crashName = null;
		// The preferences are reloaded on every crash, so first reflects the stored flag before
		// the code chooses which time key to write.
		loadPrefs();
		// 使用Writer来读取堆栈信息
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String stack = sw.toString();
		pw.close();

		// 保存文件
		String erroString = ex.getLocalizedMessage();
		// A throwable without a message is named "null", so all such crashes share one log file.
		if (erroString == null) {
			erroString = "null";
		}
		Time happentime = new Time(System.currentTimeMillis());
		// The wall clock is kept in whole seconds since the epoch, so values from different
		// minutes, hours and days can be compared.
		long seconds = happentime.getTime() / 1000;
		// Before the first upload, each crash overwrites happenTime; after it, each crash
		// overwrites recordetime, and uploadLogFile compares the two.
		if(first)
			prefsEditor.putLong("happenTime", seconds);
		else
			prefsEditor.putLong("recordetime", seconds);
		prefsEditor.commit();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(new Date(System.currentTimeMillis()));
		// infos is an instance field, so device entries and earlier crash values persist, and each
		// write dumps every key in HashMap order, which is unspecified.
		infos.put("异常产生的具体时间", time);
		infos.put("发生的具体异常", erroString);
		infos.put("STACK_TRACE", stack);
		try {
			String encode = TextUtil.encode(erroString);
			crashName = encode + ".log";
			// MODE_APPEND makes a repeat crash with the same message add to the existing file
			// instead of replacing it.
			FileOutputStream fos = context.openFileOutput(crashName, Context.MODE_APPEND);
			for (String key : infos.keySet()) {
				String line = key + ":" + infos.get(key) + "</br>";
				fos.write(line.getBytes());
			}
			fos.flush();
			fos.close();
		} catch (Exception e) {
			AppLog.error("CrashHandler", "写入错误到文件失败" + e);
			// A null return signals that nothing was written; handleException does not use the
			// returned name.
			crashName = null;
		}

		return crashName;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// A missing package is logged and skipped, and the device fields are still collected.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "not set" : pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("版本名", versionName);
				infos.put("版本号", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.error("CrashHandler", "Error while collect package info" + e);
		}
		// Build's static fields are read by reflection. Every field whose name contains BRAND or
		// MODEL is stored, so when several fields match, the last one read wins for that key.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				if (field.getName().contains("BRAND")) {
					Log.v("xxxxx", "手机品牌 : " + field.get(null));
					infos.put("X品牌", field.get(null) + "");
				}
				if (field.getName().contains("MODEL")) {
					Log.v("xxxxx", "手机型号 : " + field.get(null));
					infos.put("型号", field.get(null) + "");
				}
			} catch (Exception e) {
				AppLog.error("CrashHandler", "收集异常消息失败：" + e);
			}
		}
	}
}
