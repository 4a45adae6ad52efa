/*
 * Campaign-explanation screen whose only setup is a titled bar with a back icon and no right-hand
 * icon.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.webkit.WebView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.xjphone.R;

public class CampaignActivity extends BaseActivity {
    private WebView webview;

    @Override
    public void setListenerAction(View view) {
    }

    @Override
    public void initContent() {
        setTitleBar("活动说明", R.drawable.selector_top_back, 0);
    }

}
