/*
 * Dialog that shows a web page in a WebView sized to the screen minus a margin. The constructor
 * only stores the URL, context and host. onCreate removes the title, builds the container and
 * WebView, starts loading, and adds the container at the computed size. The page gets JavaScript,
 * DOM storage and a bridge object named jscallwindow, and page events go to WebDialogClient.
 */
package cn.ralledor.phone.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

@SuppressLint("SetJavaScriptEnabled")
public class WebDialog extends Dialog{

	/**
	 * Total width and height margins in dp, subtracted from the display size; landscape uses a
	 * smaller width margin than portrait.
	 */
	static final float[] landscapeMargins = {20,60};
	static final float[] portraitMargins = {40,60};
	
	private String url;

	private WebView webView;

	private LinearLayout container;

	static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	private Context context;
	
	private Object host;

	public WebDialog(Context context, String url, int theme,Object host) {
		super(context, theme);
		this.url = url;
		this.context = context;
		this.host = host;
	}
	
	/**
	 * Built in onCreate from the stored context with no listener, so it exists only once the
	 * dialog has been created.
	 */
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(context, null);
		 container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		// The title must be removed before any content is added, since requestWindowFeature throws
		// after that; addContentView comes later in this method.
		hideTitle();
		initWebView();
		
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        container.setBackgroundResource(android.R.color.transparent);
        final float scale = getContext().getResources().getDisplayMetrics().density;
		// The +0.5 rounds dp to whole pixels: in portrait at density 2.0 on a 720x1280 display,
		// the container is 720-80=640 by 1280-120=1160 pixels.
		float [] margins = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?landscapeMargins:portraitMargins;
        addContentView(container, new LinearLayout.LayoutParams(
                display.getWidth() - ((int) (margins[0] * scale + 0.5f)),
                display.getHeight() - ((int) (margins[1] * scale + 0.5f))));
	}
	
	/**
	 * hide title
	 */
	 private void hideTitle() {
    	 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
     }

	 /**
	  * init webview
	  */
	private void initWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 启用DOM Storage API
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);

		/* 设置数据库路径 api19 已经废弃,这里只针对webkit起作用 */
        if (Build.VERSION.SDK_INT < 19) {    
                webView.getSettings().setDatabasePath(	"/data/data/" + webView.getContext().getPackageName() + "/databases/");  
	} else {
		webView.getSettings().setDatabaseEnabled(false);
	}
		
		// No cache is used, so every load fetches the page again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);   //设置 缓存模式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setWebViewClient(new WebDialogClient(this));
		// The background is cleared three ways, so the dialog's transparent window shows through
		// the page.
		webView.setBackgroundColor(0);
		webView.setBackgroundResource(android.R.color.transparent);
		webView.getBackground().setAlpha(0);
		// The JavaScript bridge is added only on API 17 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "jscallwindow");
		}
		// The WebViewClient is set before this load starts, so it receives this page's events; the
		// view is attached to the container afterward.
		webView.loadUrl(url);
		webView.setLayoutParams(fullScreenParams);
		container.addView(webView);
	}

}
