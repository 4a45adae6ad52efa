/*
 * Splash screen that shows the app version and either a cached or a default logo, and then checks
 * the server for an update. onResume requests version parameters, and VersionCheckCallback posts
 * the outcome codes to updateHandler. showUpdateDialog offers the download, with a close button
 * only when the minimum required version allows it. installApk installs a downloaded file only
 * when its signatures match. gotoHome opens the guide on a first launch and the home group
 * otherwise. Several package-private fields are shared with the listener classes that drive the
 * dialog.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.service.DownloadTask;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.util.TextLoader;
import cn.ralledor.phone.app.util.UpdateHandler;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.api.DescriptionApi;
import cn.ralledor.phone.coach.api.UpdateChecker;

import java.io.File;
import java.util.Arrays;

public class LogoActivity extends Activity {

	private DescriptionApi versionServer;
	private ImageView iv_logo;
	private Bitmap bitmap;
	private SharedPreferences prefs;
	/**
	 * isUpdate becomes true once a download starts. showDialog is true while the update dialog is
	 * up and keeps onResume from checking again.
	 */
	boolean isUpdate = false, showDialog = false;
	private boolean first;

	private int versionCode;
	String versionName = "1.0";
	private String description;

	DownloadTask downloadService;
	TextView update_tex;
	TextView update_total;
	ProgressBar mProgress;
	private UpdateChecker appUpdateServer;
	private String updatetime;
	Handler logoHandler = new LogoHandler(this);
	UpdateHandler updateHandler = new UpdateCallback(this);
	/**
	 * This default download URL is replaced by the URL from the version response before any dialog
	 * uses it.
	 */
	public static String downloadUrl = ApiUrls.webBaseUrl
			+ "public/phoneClient/BUS365.apk";

	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_logo);

		init();
		{
			TextLoader.getInstance().loadText(null);
		}

		versionServer = new DescriptionApi();
		String tname = "201";

		// Requests the page for tag "201", with DynamichtmlCallback handling the reply.
		checkVersion(tname);

		// 将本地logo图显示上去，
		iv_logo = (ImageView) findViewById(R.id.iv_logo);

		// 判断本地是否有logo图片
		File flashFile = new File(getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/flash1.jpg");

		// The cached logo is used only when its length equals the length saved under "updfilel".
		// For example, a 2048-byte file with 2048 stored is decoded, while 2000 stored, or no
		// value stored (read as 0), gives the default logo.
		if (flashFile.exists()) {

			// 从sp中获取该logo图片的长度
			prefs = this.getSharedPreferences("Phoneparaminfo",
					Context.MODE_PRIVATE);
			long updf = prefs.getLong("updfilel", 0);

			// 将本地图片与获取的图片的长度作比较
			long llength = flashFile.length();
			System.out.println("本地文件长度：" + llength + "远程文件长度：" + updf);
			if (llength == updf) {
				// 将文件解析为bitmap
				bitmap = BitmapFactory.decodeFile(getApplicationContext()
						.getFilesDir().getAbsolutePath() + "/flash1.jpg");
				iv_logo.setImageBitmap(bitmap);
			} else {
				iv_logo.setImageResource(R.drawable.logo_default);
			}

		} else {
			iv_logo.setImageResource(R.drawable.logo_default);
		}

		TextView tv_version = (TextView) this.findViewById(R.id.tv_version);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
			getString(R.string.app_name);
		} catch (PackageManager.NameNotFoundException e) {
			// 这里不可能发生
			e.printStackTrace();
		}
		// A versionCode of 999 or more shows a Beta label instead of versionName.
		if (versionCode >= 999)
			tv_version.setText("© 版本号Beta");
		else
			tv_version.setText("© 版本号" + versionName);

	}

	private void checkVersion(String tname) {
		versionServer.getDynamicHtml(tname, new DynamichtmlCallback(this));
	}

	private void init() {

	}

	@Override
	protected void onResume() {

		super.onResume();

		try {

			com.b.a.a_2.a(true);

			com.b.a.b.c(getApplicationContext());
			com.b.a.b.b(this);

			// Once the update dialog has been shown, resuming, for example on return from the
			// installer, does not start a second check.
			if (!showDialog) {// 防止重新启动

				// Devices on API 11 and later fetch the version parameters; older ones post code
				// 10 straight to updateHandler.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					AppLog.fastDebug("防止dialog在onresume里重新启动");
					fetchUpdateInfo("101");
				} else {
					updateHandler.sendEmptyMessage(10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in the resume steps posts 104 to logoHandler.
			logoHandler.sendEmptyMessage(104);
		}
	}

	private void fetchUpdateInfo(String appId) {
		// The request always uses "101", whatever appId holds.
		versionServer.getParams("101", new VersionCheckCallback(this));
	}

	@Override
	protected void onPause() {

		super.onPause();

		com.b.a.b.a(this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Cancelling the check and clearing queued messages keeps late callbacks from reaching a
		// destroyed activity.
		if (appUpdateServer != null)
			appUpdateServer.cancelCheck();
		if (updateHandler != null) {
			updateHandler.removeCallbacksAndMessages(null);
		}
	}

	void showUpdateDialog(UpdataInfo info) {

		// The download task is created before the dialog so that both buttons find it ready. Its
		// reportLength call runs on the pool thread, not the UI thread.
		downloadService = new DownloadTask(downloadUrl, logoHandler);
		ThreadPoolManager.getInstance().submit(new StartDownloadServiceTask(this));

		final String url = AccountValidator.getStorageDir(getApplicationContext()) + "/"
				+ getString(R.string.app_name) + ".apk";

		description = info.getDescription();
		// A literal backslash followed by n in the server text becomes a real line break.
		description = description.replace("\\n", "\n");

		String importanttip = info.getImportanttip();// 强制更新的最低版本号

		dialog = new Dialog(this, R.style.AppTheme_Dialog_Fill);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(
				R.layout.dialog_update, (ViewGroup) getWindow().getDecorView(), false);
		dialog.setContentView(view);
		// The dialog cannot be cancelled, and onKeyDown consumes back, so only the dialog's
		// buttons can close it.
		dialog.setCancelable(false);

		TextView updateName = (TextView) dialog.findViewById(R.id.update_exit);
		mProgress = (ProgressBar) dialog.findViewById(R.id.progress);
		update_tex = (TextView) dialog.findViewById(R.id.update_tex);
		update_total = (TextView) dialog.findViewById(R.id.update_total);
		ImageView btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
		Button btn_exit = (Button) dialog.findViewById(R.id.btn_exit);

		updateName.setText(description);
		btn_exit.setOnClickListener(new UpdateButtonClickListener(this, url));

		// 跳过updata
		btn_close.setOnClickListener(new SkipUpdateClickListener(this));

		// Check import version
		int importantversion = 0;
		// A missing or non-numeric value leaves 0, which shows the close button. With versionCode
		// 15, a value of "20" hides it so the user must update, while "10" shows it.
		try {
			importantversion = Integer.valueOf(importanttip).intValue();
		} catch (Exception e) {
		}

		if (importantversion <= versionCode) {
			btn_close.setVisibility(View.VISIBLE);
		} else {
			btn_close.setVisibility(View.GONE);
		}

		dialog.show();
		showDialog = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed on this screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 安装apk
	void installApk(File file) {
		// Installs only an archive whose package name matches this app and whose signature array
		// equals the installed one.
		if (!hasSameSigner(file)) {
			return;
		}
		// Setting "first" here makes the next gotoHome open the guide after the update.
		prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("first", true);
		edit.commit();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private boolean hasSameSigner(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	final void startCountdown() {
		// Counts down 3000 ms with a tick every 1000 ms; what happens on each tick and at the end
		// is up to LogoCountDownTimer.
		CountDownTimer cdt = new LogoCountDownTimer(this, 3000, 1000);
		cdt.start();
	}

	public void gotoHome() {
		prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
		// "first" defaults to true and is cleared at once, so the first launch goes to
		// IntroduceActivity and later launches go to HomeGroupActivity until installApk sets it
		// again.
		first = prefs.getBoolean("first", true);
		prefs.edit().putBoolean("first", false).commit();
		Intent intent = new Intent();
		intent.setClass(this, first ? IntroduceActivity.class : HomeGroupActivity.class);
		this.startActivity(intent);
		// finish removes the splash, so back from the next screen does not return here.
		this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		this.finish();
	}

}
