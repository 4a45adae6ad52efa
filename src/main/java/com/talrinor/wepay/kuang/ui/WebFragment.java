/*
 * Shows a page in a CPWebView under an action bar title. The constructors set the title, the url
 * (taken from the html argument) and a rotate flag. These are written to the saved state and read
 * back in onViewStateRestored, which then applies the title and posts the page load through
 * WebLoadRunnable 200 ms later.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPWebView;

import com.talrinor.wepay.util.StringFormatUtil;

import com.talrinor.wepay.ui.base.BaseWepayFragment;

public final class WebFragment extends BaseWepayFragment {

    private CPActionBar actionBar;

    CPWebView webView;

    /**
     * The page to load; when it is null, nothing is loaded.
     */
    String url = null;

    private SpannableString title = null;

    boolean rotate = false;

    /**
     * Leaves title and url null, so a fragment built this way shows nothing unless saved state
     * supplies them.
     */
    public WebFragment() {
        actionBar = null;
    }

    public WebFragment(SpannableString title, String html, boolean rotate) {
        this.title = title;
        this.url = html;
        this.rotate = rotate;
    }

    public WebFragment(String title, String html) {
        this.title = new SpannableString(title);
        this.url = html;
        rotate = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wepay_fragment_web, container, false);
        actionBar = (CPActionBar) view.findViewById(R.id.bar_title);
        actionBar.setBackClickListener(new WebBackClickListener(this));
        webView = (CPWebView) view.findViewById(R.id.webview);
        return view;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("url", url);
		// The no-argument constructor leaves title null, so it is saved only when set.
		if (title != null) {
			outState.putString("title", title.toString());
		}
		outState.putBoolean("ratate", rotate);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Saved values replace the constructor values only when the fragment is recreated with a
		// bundle.
		if (savedInstanceState != null){
			url = savedInstanceState.getString("url");
			title = StringFormatUtil.format(savedInstanceState.getString("title"));
			rotate = savedInstanceState.getBoolean("ratate");
		}

        // onCreateView has already run at this point in the fragment lifecycle, so actionBar and
        // webView are set.
        if (title != null) {
            actionBar.setTitleText(title);
        }

        if (url != null) {
            webView.postDelayed(new WebLoadRunnable(this), 200);
        }
	}
}
