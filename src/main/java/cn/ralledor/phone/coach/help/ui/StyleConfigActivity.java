/*
 * Settings screen for version checks and cache clearing. A check-update tap shows a wait dialog,
 * reads the installed version and asks UpdateChecker, which reports through the
 * UpdateCheckCallback handler. showUpdateDialog builds a non-cancelable upgrade dialog and
 * prepares a DownloadTask that reports through DownloadProgressHandler into the dialog's progress
 * views. It makes the upgrade mandatory when the server's minimum version exceeds the installed
 * versionCode. A wipe-cache tap asks for confirmation before ClearCacheClickListener runs.
 * installApk hands a downloaded file to the system installer.
 */
package cn.ralledor.phone.coach.help.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.service.DownloadTask;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.util.UpdateHandler;
import cn.ralledor.phone.app.view.SwitchButton;
import cn.ralledor.phone.app.view.WaitDialog;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.UpdateChecker;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;

import java.io.File;

public class StyleConfigActivity extends BaseActivity {

	long startTime = System.currentTimeMillis();
	boolean showDialog = false;
	private boolean updateTag = false;
	boolean isUpdate = false;
	Dialog dialog;
	WaitDialog myProgressDialog;
	ConfirmDialog tipDialog;
	 /**
	  * This is the fixed download location of the installer package, built from the API base URL.
	  */
	 public static String apkPath = ApiUrls.apiBaseUrl+"public/phoneClient/BUS365.apk";
	String versionName;
	private int versionCode ;
	/**
	 * This is obtained once, when the activity instance is created.
	 */
	PrefsStore appSettings = MyApplication.initUserStore();
	@Override
	public void initContent() {
		setTitleBar("个性化设置", R.drawable.title_btn_back, 0);

		btn_autoUpdate.setOnSwitchListener(new PushSwitchListener(this));

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

		case R.id.tv_checkupdate:
			// A new wait dialog is made on each tap and kept in myProgressDialog so other code can
			// dismiss it.
			myProgressDialog = new WaitDialog(this);
			myProgressDialog.show("正在检查新版本，请稍后！");
			try {
				// If the package lookup fails, versionName and versionCode keep their previous
				// values: null and 0 on the first check.
				PackageInfo packageInfo=getPackageManager().getPackageInfo(getPackageName(), 0);
				versionName=packageInfo.versionName;
				versionCode=packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		// The installed versionName goes to the checker, and the outcome arrives through the
		// handler field set up at construction.
		UpdateChecker update = new UpdateChecker(this, handler);
		update.checkUpdate(versionName);
			break;		
		case R.id.tv_wipecache:
			// Labels and listeners pair by position: "确定" runs ClearCacheClickListener and "取消"
			// runs TipDismissListener.
			tipDialog = new ConfirmDialog(
					StyleConfigActivity.this,
					"",
					"将删除数据缓存、非会员信息及其他信息，是否要清除缓存？",
					new String[] { "确定", "取消" },
					new View.OnClickListener[] { new ClearCacheClickListener(this),
							new TipDismissListener(this) });
			tipDialog.show();
			break;
		}
	}
	@com.ta.a.b
	TextView tv_checkupdate;
	@com.ta.a.b
	private TextView tv_wipecache;
	@com.ta.a.b
	private TextView tv_acceptinfo;
	private SwitchButton btn_autoUpdate;
	DownloadTask downloadService;
	Handler downloadHandler = new DownloadProgressHandler(this);
	
	
	ProgressBar mProgress;
	TextView update_tex;
	TextView update_total;
	/**
	 * 弹出版本更新提示
	 */
	@SuppressWarnings("deprecation")
	void showUpdateDialog(UpdataInfo data) {
		// The task is only created here, with the APK URL and the progress handler; nothing in
		// this method starts it.
		downloadService = new DownloadTask(apkPath, downloadHandler);
		ThreadPoolManager.getInstance().submit(new Runnable() {
			public void run() {
				// Any earlier APK of the same name on external storage is deleted on a pool
				// thread, so the dialog can appear before the delete finishes.
				File file = new File(Environment.getExternalStorageDirectory(),
						getString(R.string.app_name) + ".apk");
				if (file.exists()) {
					file.delete();
				}
			}
		});

		// This is the same file path as the one deleted above, and it is passed to the upgrade
		// button as the download target.
		final String savePath = Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.app_name) + ".apk";

		final UpdataInfo updateInfo = data;
		String description = updateInfo.getDescription();
		// Literal two-character "\n" sequences from the server become real line breaks, so "fix
		// A\nfix B" displays on two lines.
		description = description.replace("\\n", "\n");
		String importantDescription = updateInfo.getImportanttip();
		// importanttip is read as the minimum required version code. If it is null or not an
		// integer, the parse throws and 16 is kept.
		int apkVersion = 16;
		try {
			apkVersion = Integer.valueOf(importantDescription);
		} catch (Exception e) {
		}

		dialog = new Dialog(StyleConfigActivity.this, R.style.mdialog);
		View myLayout = LayoutInflater.from(this).inflate(
				R.layout.dialog_androidupdate, null);
		dialog.setContentView(myLayout);

		// The dialog is not cancelable, so the back key cannot dismiss it and the user must choose
		// one of its buttons.
		dialog.setCancelable(false);
		TextView tv_versionTitle = (TextView) dialog
				.findViewById(R.id.tv_versionTitle);
		TextView tv_versionContent = (TextView) dialog
				.findViewById(R.id.tv_versionContent);

		// 升级进度条相关
		mProgress = (ProgressBar) dialog.findViewById(R.id.update_progression);
		update_tex = (TextView) dialog.findViewById(R.id.update_text);
		View downLine = dialog.findViewById(R.id.downLine);
		update_total = (TextView) dialog.findViewById(R.id.update_total);
		// This runs after mProgress, update_tex and update_total have been looked up from the
		// dialog.
		ThreadPoolManager.getInstance().submit(new StyleRefreshRunnable(this));

		Button btn_lateUpdate = (Button) dialog.findViewById(R.id.btn_lateUpdate);
		Button btn_nowUpdate = (Button) dialog.findViewById(R.id.btn_nowUpdate);
		tv_versionContent.setText(description);
		tv_versionTitle.setText("升级提醒");
		btn_lateUpdate.setText("以后再说");
		btn_nowUpdate.setText("现在升级");

		btn_nowUpdate.setOnClickListener(new UpgradeClickListener(this, savePath));
		btn_lateUpdate.setOnClickListener(new StyleDialogDismissListener(this));

		// With minimum 20 and installed 18, the "以后再说" button and its divider are hidden, leaving
		// only "现在升级". With the default of 16 and an installed version of 16 or more, both buttons
		// stay.
		if (apkVersion > versionCode) {
			btn_lateUpdate.setVisibility(View.GONE);
			downLine.setVisibility(View.GONE);
		}
		dialog.show();
		// showDialog records that the upgrade dialog has been shown for this activity.
		showDialog = true;
	}

	void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start in its own task. The package-archive
		// MIME type routes the file URI to the system package installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	/**
	 * This is assigned at construction, so it already exists when the check-update tap passes it
	 * to UpdateChecker.
	 */
	UpdateHandler handler = new UpdateCheckCallback(this);

}
