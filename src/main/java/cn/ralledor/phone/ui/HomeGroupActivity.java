/*
 * Hosts four main screens as child activities inside one container and swaps them when a tab label
 * is tapped or a new intent carries a homegroup_tag extra. selectTab highlights a label and
 * showTab replaces the embedded window; onCreate and onNewIntent both call them with the same tag.
 * showTab also writes the signed distance between the new tab and the previous one into the shared
 * CoachGlobals.refreshInterval. Back is always routed to an exit confirmation, and results for
 * request code 10 are forwarded to the embedded home screen.
 */
package cn.ralledor.phone.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.ExitConfirm;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.phone.coach.ticket.ui.StationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * app 主导航 Activity
 *         <p>
 *         点击不同的Tab更换不同的Acitvity
 */
public class HomeGroupActivity extends ActivityGroup {

    /**
     * Holds the decor view of whichever child activity showTab last started, and never more than
     * one at a time.
     */
    private LinearLayout container;

    private TextView tab_tv_home;
    private TextView tab_tv_search;
    private TextView tab_tv_order;
    private TextView tab_tv_self;
    /**
     * Holds the labels in the order home, order, search, self; selectTab only loops over it to
     * clear selection, so this order matters nowhere else.
     */
    private List<TextView> tabHosts;

    // 末次点击
    private int oldTab;

    /**
     * Registered in onCreate for the homegroup_action broadcast and built with a reference to this
     * activity.
     */
    private HomeGroupReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903043);
        initViews();
        receiver = new HomeGroupReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("homegroup_action");
        registerReceiver(receiver, filter);
        // Falls back to tab 1 when the launching intent has no homegroup_tag extra.
        int tag = getIntent().getIntExtra("homegroup_tag", 1);
        selectTab(tag);
        showTab(tag);

        // Overwrites the value showTab just stored (tag minus the initial oldTab of 0, e.g. 1 for
        // tag 1), so the first screen shown always sees 0.
        CoachGlobals.refreshInterval = 0;
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.container);
        tab_tv_home = (TextView) findViewById(R.id.tab_tv_home);
        tab_tv_search = (TextView) findViewById(R.id.tab_tv_search);
        tab_tv_order = (TextView) findViewById(R.id.tab_tv_order);
        tab_tv_self = (TextView) findViewById(R.id.tab_tv_self);
        tab_tv_home.setOnClickListener(tablistener);
        tab_tv_search.setOnClickListener(tablistener);
        tab_tv_order.setOnClickListener(tablistener);
        tab_tv_self.setOnClickListener(tablistener);
        tabHosts = new ArrayList<TextView>();
        tabHosts.add(tab_tv_home);
        tabHosts.add(tab_tv_order);
        tabHosts.add(tab_tv_search);
        tabHosts.add(tab_tv_self);
    }

    /**
     * One listener instance serves all four labels. Field initializers run when the object is
     * built, before onCreate, so this is already set when initViews attaches it.
     */
    private View.OnClickListener tablistener = new HomeTabClickListener(this);

    /**
     * Function: 根据不同的标签加载不同的Activity <BR>
     * 
     * @param tag
     */
    final void showTab(final int tag) {
        // Clears the previous child's window before adding the next one, so the container shows
        // only one screen.
        container.removeAllViews();
        Intent intent = null;
        switch (tag) {
        // 首页
            case 1:
                intent = new Intent(HomeGroupActivity.this, HomePageHomeActivity.class);
                // Stores the signed move from the previous tab and then remembers the new one;
                // e.g. going from tab 3 to tab 1 stores 1 - 3 = -2.
                CoachGlobals.refreshInterval = tag - oldTab;
                oldTab = 1;
                break;

            case 2:
                intent = new Intent(HomeGroupActivity.this, StationActivity.class);
                CoachGlobals.refreshInterval = tag - oldTab;
                oldTab = 2;
                break;

            case 3:
            	intent = new Intent(HomeGroupActivity.this, HelperCoachListActivity.class);
                CoachGlobals.refreshInterval = tag - oldTab;
                oldTab = 3;
                break;

            case 4:
                intent = new Intent(HomeGroupActivity.this, HomePageUserActivity.class);
                CoachGlobals.refreshInterval = tag - oldTab;
                oldTab = 4;
                break;

            // Unknown tags fall back to the home screen, and the interval is computed as if the
            // tag were 1.
            default:
                intent = new Intent(this, HomePageHomeActivity.class);
                CoachGlobals.refreshInterval = 1 - oldTab;
                oldTab = 1;
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is "subactivity" followed by the tag, so each tag maps to a single id in the
        // local activity manager.
        Window window = getLocalActivityManager().startActivity("subactivity" + tag, intent);
        // Both -1 values equal MATCH_PARENT, so the child window fills the container in width and
        // height.
        container.addView(window.getDecorView(), -1, -1);
        AppLog.debug("", "HomeGroupActivity切换第" + tag + "");
    }

    /**
     * Function: 根据不同的标签选择不同的背景 <BR>
     * 
     * @param id
     */
    final void selectTab(int id) {
        // Clears every label first, so exactly one ends up selected.
        int count = tabHosts.size();
        for (int i = 0; i < count; i++) {
            tabHosts.get(i).setSelected(false);
        }
        // Tag 2 highlights tab_tv_order and tag 3 highlights tab_tv_search. Unknown ids highlight
        // home, which matches showTab's fallback.
        switch (id) {
            case 1:
                tab_tv_home.setSelected(true);
                break;

            case 2:
                tab_tv_order.setSelected(true);
                break;

            case 3:
                tab_tv_search.setSelected(true);
                break;

            case 4:
                tab_tv_self.setSelected(true);
                break;

            default:
                tab_tv_home.setSelected(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed here and never passed to super, so it cannot finish the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitConfirm.exitOnBackPress(this);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is forwarded. The cast requires the current child to be
        // HomePageHomeActivity; any other child throws ClassCastException.
        if (requestCode == 10) {
            HomePageHomeActivity activity = (HomePageHomeActivity) getLocalActivityManager()
                    .getCurrentActivity();
            activity.handleActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        // Repeats onCreate's tab selection, again defaulting to tab 1, for intents delivered to
        // the running instance. Unlike onCreate, this path keeps showTab's computed
        // refreshInterval.
        int tag = intent.getIntExtra("homegroup_tag", 1);
        selectTab(tag);
        showTab(tag);
    }
}
