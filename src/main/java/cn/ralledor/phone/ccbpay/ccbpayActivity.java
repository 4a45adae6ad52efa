/*
 * Shows a payment web page in a WebView and hands the page's reported result back to the screen
 * that started it. onCreate reads the request passed under "CbInfo", loads its param as the page
 * address and exposes this activity to the page script as "ccbpay". The script ends the flow by
 * calling callback, which sets the result and finishes. A WebViewClient keeps all navigation
 * inside the view and toggles a loading overlay, and every key is swallowed so the user cannot
 * leave mid-payment.
 */
package cn.ralledor.phone.ccbpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.bean.CcbPayInfo;

public class ccbpayActivity extends Activity {
    private WebView mWebview ;
    private ImageView mImageView ;

    FrameLayout fr_ccb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.ccbpay);
        mWebview = (WebView) findViewById(R.id.webview_ccb);
        mImageView=(ImageView)findViewById(R.id.imageView1);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        mImageView.startAnimation(operatingAnim);
        fr_ccb=(FrameLayout) this.findViewById(R.id.fr_ccb);

        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDefaultTextEncodingName("gbk");
        // Registered before loadUrl so the page script can find the ccbpay object; only methods
        // marked @JavascriptInterface, here callback, are reachable from it.
        mWebview.addJavascriptInterface(this, "ccbpay");

        Bundle extras = getIntent().getExtras();
        // Assumes the launching intent carries extras with a CbInfo entry, as
        // CcbPayHelper.startPay puts it.
        CcbPayInfo trans = (CcbPayInfo)extras.get("CbInfo");
        Log.v("mSystem",trans.getParam());
        mWebview.loadUrl(trans.getParam());

        mWebview.setWebViewClient(new ccbPayWebViewClient());
    }

    /** 由支付页面的脚本调用，返回支付结果 */
    @JavascriptInterface
    public void callback(String type, String param) {
        Intent intent = new Intent();
        // The type argument is not used; only param reaches the caller, under pay_result, with
        // result code 0.
        intent.putExtra("pay_result", param);
        this.setResult(0, intent);
        finish();
    }

    /** 支付过程中屏蔽所有按键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including Back, so the screen can only be left
        // through callback.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebview.removeAllViews();
        mWebview.destroy();
    }

    /** 页面加载时显示加载动画，加载完成后隐藏 */
    class ccbPayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView instead of handing it to a browser, so the
            // payment flow stays inside the activity.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The overlay is shown at each page start and hidden at each finish, so every redirect
            // shows it again.
            fr_ccb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fr_ccb.setVisibility(View.GONE);
        }
    }
}
