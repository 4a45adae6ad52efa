/*
 * Hosts the web-based lottery wheel for one order. onCreate builds the page URL from the order
 * number, user id and device id, configures a WebView, and loads the page while a loading dialog
 * shows. The page calls back into this activity through the JavaScript bridge named jscallwindow,
 * and its annotated methods open the home, share or personal pages. DrawWebViewClient and
 * LotteryWebChromeClient each receive this activity to react to page events. The cache helpers
 * delete WebView databases and cache folders recursively.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.config.FestivityConstants;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.xjphone.R;

import java.io.File;

public class DrawLottryActivity extends Activity {

    private WebView myWebView = null;
    private String oderNoString = "";
    private String userId;
    Intent intent = null;
    ProgressBar index_progressBar;
    ConfirmDialog tipDialogPay;
    /*
     * Loading
     * */
    LoadingDialog progressDialog;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is paired with a DrawLottryHelper that holds this activity.
        progressDialog = new LoadingDialog(this, new DrawLottryHelper(this));
        // The shared rotatePageUrl is reassigned on every create, so later readers of
        // FestivityConstants see this dial page.
        FestivityConstants.rotatePageUrl = ApiUrls.webBaseUrl + "public/www/dial.html";
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.draw_lottry);
        myWebView = (WebView) findViewById(R.id.draw_lottry_mxWebView);
        index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
        intent = getIntent();
        oderNoString = intent.getStringExtra("orderno");
        userId = MyApplication.initUserStore().a(VipUser.class).getUserid();
        // finish() only schedules the close, so the setup and loading below still run when there
        // is no network.
        if (!isNetworkConnected(this)) {
            finish();
        }
        myWebView.requestFocus();
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDatabaseEnabled(true);
        // Before KitKat the database needs an explicit path under the app's data folder, such as
        // /data/data/<package>/databases/. Later versions turn database storage off instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir = myWebView.getContext().getPackageName() + "/databases/";
            myWebView.getSettings().setDatabasePath("/data/data/" + dir);
        } else {
            myWebView.getSettings().setDatabaseEnabled(false);
        }
        // LOAD_NO_CACHE makes each visit fetch the wheel page from the network.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        // Exposes this activity to page scripts as jscallwindow. From API 17 on, only methods
        // marked @JavascriptInterface can be called.
        myWebView.addJavascriptInterface(this, "jscallwindow");
        myWebView.setWebViewClient(new DrawWebViewClient(this));
        myWebView.setWebChromeClient(new LotteryWebChromeClient(this));

        // For order A1 and user 7 this gives
        // ?fromto=android&sorderno=A1&suserid=7&sdeviceid=<device id>. The values are concatenated
        // as they are, so they must not contain & or =.
        String urlString = "?fromto=" + "android" + "&sorderno=" + oderNoString
                + "&suserid=" + userId + "&sdeviceid=" + MyApplication.deviceId;
        String str = FestivityConstants.rotatePageUrl + urlString;
        myWebView.loadUrl(str);
        progressDialog.show(getResources().getString(R.string.to_loading));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches the WebView's children before destroy(). After destroy() the
        // WebView must not be used.
        myWebView.removeAllViews();
        myWebView.destroy();
    }

    /**
     * Builds a two-button confirm dialog with its title hidden. The coupons button uses
     * PayTipGotoMybusListener and the order-details button uses PayTipCloseListener.
     */
    private void dialogOfDraw(String message) {
        tipDialogPay = new ConfirmDialog(this, "", message, new String[]{
                "查看我的优惠券", "订单详情"}, new View.OnClickListener[]{
                new PayTipGotoMybusListener(this), new PayTipCloseListener(this)});
        tipDialogPay.hideTitle();
        tipDialogPay.show();
    }

    /**
     * Returns true only when context is non-null and an active network reports itself available. A
     * null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag true means the key is consumed. BACK is swallowed with no action, HOME kills the
        // whole app process, and other keys get the default handling.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_HOME:
                android.os.Process. killProcess(android.os.Process.myPid());
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * 清除WebView缓存
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Deletes the two WebView database files. It then deletes the webviewCache folder under the
     * cache dir and the webcache folder under the files dir, each only if it exists.
     */
    public void clearWebViewCache() {
        // 清理Webview缓存数据库
        try {
            // deleteDatabase reports a missing file by returning false. The catch covers other
            // errors.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
                + "/webviewCache");
        // 删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        // 删除webview 缓存缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {
        // Works depth-first: a folder's children are removed first, so the folder is empty when
        // the final file.delete() runs. For a plain file that final call runs after it is already
        // gone and just returns false.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Called from page scripts; opens the home screen on top without finishing this activity.
     */
    @android.webkit.JavascriptInterface
    public void gotoHome() {
        Intent it = new Intent(this, HomeGroupActivity.class);
        startActivity(it);
    }

    /**
     * 跳转分享页面
     */
    @android.webkit.JavascriptInterface
    public void gotoShare() {
        // Opens the share picker with a slide-up animation. overridePendingTransition must follow
        // startActivity to apply to it.
        Intent it = new Intent();
        it.setClass(this, ShareToChoiceActivity.class);
        startActivity(it);
        overridePendingTransition(R.anim.anim_down_2_up, R.anim.anim_up_2_down);
    }

    /**
     * 跳转到我的页面
     */
    @android.webkit.JavascriptInterface
    public void gotoMybus365() {
        // Unlike gotoHome, this passes homegroup_tag 4 and finishes this activity, so the lottery
        // page leaves the back stack.
        Intent it = new Intent();
        it.setClass(this, HomeGroupActivity.class);
        it.putExtra("homegroup_tag", 4);
        startActivity(it);
        finish();
    }
}
