/*
 * Full-screen web page viewer driven by the extras "title", "url", "show", "sharetitle", "des" and
 * "shareshow". It appends the current user's id and token to the URL and shows a loading dialog
 * while the page loads. It also exposes itself to page scripts as "jscallwindow", so the page can
 * close the screen, share, open the user center or start login. When a login started from the page
 * returns RESULT_OK, the credentials are read again and the page reloads.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;

public class WebForLunboActivity extends Activity {
	private WebView wb_help_single;
	/**
	 * The empty defaults are replaced in onCreate, where getStringExtra returns null for an absent
	 * extra.
	 */
	private String titleString = "";
	private String urlString = "";
	private TextView title_left, title_center, title_right;
	private RelativeLayout rv_lunbotitle;
	
	ProgressBar index_progressBar;
	/**
	 * The title bar is shown unless the "show" extra is exactly "0".
	 */
	private boolean isShowTitlebar = true;

	/**
	 * These credentials are appended to every loaded URL and read again after a successful login
	 * result.
	 */
	private String userId;
	private String userToken;
    LoadingDialog progressDialog;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webhelpsingle);
		
		wb_help_single = (WebView)findViewById(R.id.wb_help_single);
		index_progressBar = (ProgressBar)findViewById(R.id.index_progressBar);
		
		rv_lunbotitle = (RelativeLayout)findViewById(R.id.rv_lunbotitle);
		title_left = (TextView)findViewById(R.id.title_left);
		title_center = (TextView)findViewById(R.id.title_center);
		title_right = (TextView)findViewById(R.id.title_right);
		
		// Field initializers run before onCreate, so titleListener, declared further down, is
		// already set when it is attached to both title buttons.
		title_left.setOnClickListener(titleListener);
		title_right.setOnClickListener(titleListener);
		
		Intent intent = getIntent();
		titleString = intent.getStringExtra("title");
		urlString = intent.getStringExtra("url");
		String show = intent.getStringExtra("show");
		sharetitle = intent.getStringExtra("sharetitle");
		description = intent.getStringExtra("des");
		shareshow = intent.getStringExtra("shareshow");
		if("0".equals(show)){
			isShowTitlebar = false;
		}
		
		if(isShowTitlebar){
			rv_lunbotitle.setVisibility(View.VISIBLE);
			title_center.setText(titleString);
		}else{
			rv_lunbotitle.setVisibility(View.GONE);
		}
		// Sharing is offered only when "shareshow" is "1". The ShareBean then carries the
		// description followed directly by the URL as its content, and the URL without user
		// parameters as its share URL.
		if(!StringUtils.isNullOrEmpty(shareshow)&&"1".equals(shareshow)){
			title_right.setVisibility(View.VISIBLE);

			shareBean = new ShareBean();
			shareBean.setTitle(StringUtils.nullToEmpty(sharetitle));
			shareBean.setContent(StringUtils.nullToEmpty(description)+ urlString);
			shareBean.setShareurl(urlString);
		}else{
			title_right.setVisibility(View.GONE);
		}
		
		progressDialog = new LoadingDialog(this, new WebLunboHelper(this));

		// Both values come from the VipUser object returned by MyApplication.initUserStore().a;
		// they are read once here and again in onActivityResult.
		userId = MyApplication.initUserStore().a(VipUser.class).getUserid();
		userToken = MyApplication.initUserStore().a(VipUser.class).getClienttoken();

		// finish() only schedules closing, so the rest of onCreate, including configuring the
		// WebView and loadURL, still runs.
		if(!isNetworkConnected(WebForLunboActivity.this)){
			finish();
		}
		
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		// Below API 19 a database path under the app's data directory is set; from API 19 on,
		// database storage is switched back off after being enabled above.
		if (Build.VERSION.SDK_INT < 19) {
			wb_help_single.getSettings().setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
		} else {
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		// LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb_help_single.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(ZoomDensity.FAR);
		
		// 缩放至屏幕的大小
		wb_help_single.getSettings().setLoadWithOverviewMode(true);
		// On API 17 and later, only methods marked @JavascriptInterface can be called by the page
		// through the jscallwindow object.
		wb_help_single.addJavascriptInterface(this, "jscallwindow");
		wb_help_single.setWebViewClient(new WebLunboViewClient(this));
        wb_help_single.setWebChromeClient(new WebLunboChromeClient(this));
        
        // The page is loaded last, after both clients are installed, so their callbacks also apply
        // to the first load.
        loadURL();
	}
	
	private View.OnClickListener titleListener = new WebLunboClickListener(this);
	
	private void loadURL(){
		// Example: urlString "page.html" with user 42 and token t loads
		// "page.html?fromto=android&suserid=42&usertoken=t".
		String suffUrl = "?fromto=android" + "&suserid="
				+ userId + "&usertoken=" + userToken;
		String url = urlString + suffUrl;
		wb_help_single.loadUrl(url);
        // The loading dialog is shown on every load, including the reload after login.
        progressDialog.show(getResources().getString(R.string.dialog_downMap));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the two login methods below start activities for a result, so RESULT_OK here means
		// a login finished; other result codes leave the page as it is.
		if(RESULT_OK==resultCode){
			userId = MyApplication.initUserStore().a(VipUser.class).getUserid();
			userToken = MyApplication.initUserStore().a(VipUser.class).getClienttoken();
			loadURL();
		}
	}
	
    @Override  
    protected void onDestroy() {  
        super.onDestroy();  

    	 // destroy releases the WebView's internals, so the view must not be used after this.
    	 wb_help_single.removeAllViews();  
         wb_help_single.destroy(); 
    }

	/**
	 * 判断当前网络是否可用
	 */
	public boolean isNetworkConnected(Context context){
		// Returns false for a null context or when no network is active; otherwise the active
		// network's isAvailable decides.
		if (context != null){
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null){
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
	
	// js
	
	@JavascriptInterface
	public void gotoHome(){
		// Called by page script on the WebView's JavaScript bridge thread, not the UI thread;
		// closing returns to the screen that opened this one.
		finish();
	}

	/**
	 * shareBean stays null unless "shareshow" was "1" or the page has passed JSON to
	 * gotoShare(String).
	 */
	private String sharetitle;
	private String description;
	private String shareshow;
	private ShareBean shareBean;
	@JavascriptInterface
	public void gotoShare() {
		// Sends whatever ShareBean was prepared in onCreate or by an earlier gotoShare(String)
		// call.
		Intent intent = new Intent();
		intent.setClass(this, ShareToChoiceActivity.class);
		intent.putExtra("sharebean", shareBean);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open, R.anim.activity_push_down_out);
	}

	@JavascriptInterface
	public void gotoShare(String  share) {
		try{
			// The page supplies share data as JSON matching ShareBean's fields; it replaces the
			// stored bean, and a parse or launch failure is only logged.
			shareBean = new Gson().fromJson(share,ShareBean.class);
			Intent intent = new Intent();
			intent.setClass(this, ShareToChoiceActivity.class);
			intent.putExtra("sharebean", shareBean);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open, R.anim.activity_push_down_out);
		}catch (Exception e){
			AppLog.error("dev","gotoShare:"+e.getMessage());
		}
	}


	@JavascriptInterface
	public void gotoUserCenter(){
		Intent intent = new Intent();
		intent.setClass(this, HomeGroupActivity.class);
		// This screen finishes after launching HomeGroupActivity with homegroup_tag 4, so it is
		// removed from the back stack.
		intent.putExtra("homegroup_tag", 4);
		startActivity(intent);
		finish();
	}
	
    @JavascriptInterface
	public void gotoLogin(){
		Intent intent = new Intent();
		intent.setClass(this, UserLoginAcitivty.class);
		// Both login entry points use loginfrom 2 and request code 0, so onActivityResult reloads
		// after either; they differ only in loginOrRegister, 1 here and 0 below.
		intent.putExtra("loginfrom", 2);
		intent.putExtra("loginOrRegister", 1);
		startActivityForResult(intent,0);
	}
	
	 @JavascriptInterface
	 public void gotoLoginOrRegister(){
		 Intent intent = new Intent();
			intent.setClass(this, UserLoginAcitivty.class);
			intent.putExtra("loginfrom", 2);
			intent.putExtra("loginOrRegister", 0);
			startActivityForResult(intent,0);
	 }
}
