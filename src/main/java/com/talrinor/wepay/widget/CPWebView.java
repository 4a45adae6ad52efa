/*
 * Hosts a WebView, a progress bar and an error view inside an inflated layout, and sets their
 * visibility from page events. A page start hides the web view and the error view, a received
 * title shows the web view, a load error shows the error view, and the progress bar shows while
 * progress is below 100. Tapping the error view reloads the page. An optional LoadingListener has
 * its loaded flag cleared on page start and set on page finish.
 */
package com.talrinor.wepay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talrinor.wepay.R;

/**
* 仅仅是个简单的webview封装类
*/
public class CPWebView extends FrameLayout {

    WebView webView;
    ProgressBar progressBar;
    View errorView;

    LoadingListener loadingListener = null;

    /**
     * 构造方法
     * @param context
     */
    public CPWebView(Context context) {
        super(context);
        initWebView(context);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public CPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CPWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wepay_progressweb_view, this, true);

        this.webView = (WebView) view.findViewById(R.id.web_internal);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar_internal);
        this.errorView = view.findViewById(R.id.webview_errorview);
        this.errorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reload starts the page again, and onPageStarted then hides the error view.
                CPWebView.this.webView.reload();
            }
        });

        WebSettings settings = this.webView.getSettings();
        // Form data and passwords are not saved, nothing is cached, and pages that declare no
        // charset are decoded as UTF-8.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(false);
        // JavaScript is enabled for every loaded page; the lint warning for this is suppressed on
        // the method.
        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);

        // Field initializers run before any constructor body, so both clients declared below
        // already exist here.
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(this.webChromeClient);
    }

    /**
     * 通过隐式intent跳转电话界面
     * @param conext 设备上下文
     * @param number 电话号码
     */
    public static void callPhone(Context conext, String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // number is appended to "tel:" as given.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + number));
        conext.startActivity(intent);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on when the page finishes, if it had been turned
            // off.
            if (!CPWebView.this.webView.getSettings().getLoadsImagesAutomatically()) {
                CPWebView.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }

            if (CPWebView.this.loadingListener != null) {
                // loaded is package-private, so only code in this package can read or set it.
                CPWebView.this.loadingListener.loaded = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start hides the error view and the web view; only onReceivedTitle
            // makes the web view visible again.
            CPWebView.this.errorView.setVisibility(GONE);
            CPWebView.this.webView.setVisibility(GONE);
            if (CPWebView.this.loadingListener != null) {
                CPWebView.this.loadingListener.loaded = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view covers the page until the next page start or reload.
            CPWebView.this.errorView.setVisibility(VISIBLE);
            CPWebView.this.webView.setVisibility(GONE);
        }
    };

    // 用于拦截消息，以获取页面地址、title及加载进度等
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            view.setVisibility(VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A progress of 100 means the load is done and hides the bar; any lower value,
            // including 0, shows it.
            if (newProgress < 100) {
                CPWebView.this.progressBar.setVisibility(View.VISIBLE);
            } else {
                CPWebView.this.progressBar.setVisibility(View.GONE);
            }
        }
    };

    public final void loadUrl(String url) {
        // Delegates straight to the inner WebView; visibility then follows the client callbacks.
        this.webView.loadUrl(url);
    }

    /**
     * 获取内部的webview以供外部使用
     * @return
     */
    public WebView getWebView() {
        // Gives callers the inner WebView so they can use its full API.
        return this.webView;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }
}
