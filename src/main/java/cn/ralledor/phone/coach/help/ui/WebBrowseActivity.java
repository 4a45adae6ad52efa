/*
 * Generic web page viewer. The title and URL come from the "title" and "url" extras of the
 * starting intent. The WebView is configured for zoom, JavaScript and DOM storage with caching
 * off, then given client objects bound to this activity before the URL is loaded. A loading dialog
 * is shown right after the load starts; it is built around a WebBrowseHelper for this activity.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;

public class WebBrowseActivity extends BaseActivity {

	LoadingDialog progressDialog ;
	private String titleString = "";
	String urlString = "";
	WebView wb_help_single;
	ProgressBar index_progressBar;
	
	@Override
	public void initContent() {
		Intent intent = getIntent();
		titleString = intent.getStringExtra("title");
		urlString = intent.getStringExtra("url");
		setTitleBar(titleString, R.drawable.title_btn_back, 0);
		
		// The dialog is built before the WebView clients are attached, so those clients can reach
		// it through the activity.
		progressDialog = new LoadingDialog(
				WebBrowseActivity.this,
				new WebBrowseHelper(this));

		wb_help_single.requestFocus();
        // 支持缩放
        wb_help_single.getSettings().setSupportZoom(true);  
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		String cacheDirPath;
		// Below API 19 the WebView database path is set to the app's own databases folder. From
		// API 19 on, database storage is switched off in place of the setting enabled above.
		if(android.os.Build.VERSION.SDK_INT < 19){
			cacheDirPath = "/data/data/"+ wb_help_single.getContext().getPackageName()+"/databases/";
			wb_help_single.getSettings().setDatabasePath(cacheDirPath);
		}else{
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		// LOAD_NO_CACHE makes every page load go to the network and never to the WebView cache.
		wb_help_single.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);
		wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);  
		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);  
		
		wb_help_single.setWebViewClient(new WebBrowseViewClient(WebBrowseActivity.this));
		wb_help_single.setWebChromeClient(new WebBrowseChromeClient(WebBrowseActivity.this));
		
		// The clients are set before loadUrl so that they receive this first load's callbacks.
		wb_help_single.loadUrl(urlString);
		progressDialog.show(getResources().getString(R.string.loading));
		
	}
	
	@Override
	public void setListenerAction(View v) {
	}

}
