/*
 * Runs the search tab: its three tiles open the station list, the order search and the notice
 * list. On every resume a layout animation built from CoachGlobals.refreshInterval is set on
 * searchpage_linear when one is created.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.LayoutAnimations;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity;
import cn.ralledor.phone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.phone.coach.ticket.ui.StationActivity;

import com.ta.a.b;

public class HomePageSearchActivity extends BaseActivity {


	@b
	private LinearLayout ll_search_station;
	@b
	private LinearLayout ll_search_notice;
	@b
	private LinearLayout ll_search_order;
	
	private LinearLayout searchpage_linear;
	
	@Override
	public void initContent() {
		setContentView(R.layout.homepage_search);

	}

	@Override
	public void setListenerAction(View listener) {
		// The station tile uses this explicit intent; the other two go through openActivity.
		Intent intent = new Intent();
		switch (listener.getId()) {
		case R.id.ll_search_station:
			intent.setClass(this, StationActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_search_order:
			openActivity(SearchOrderActivity.class);
			break;
		case R.id.ll_search_notice:
			openActivity(NoticeListActivity.class);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Two animations are built; the first only decides whether the second is applied.
		if(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval) != null)
			searchpage_linear.setLayoutAnimation(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval));
	}

}
