/*
 * Maps each bottom-tab view id to an index from 1 to 4. It calls selectTab and then showTab on
 * HomeGroupActivity with that same index.
 */
package cn.ralledor.phone.ui;

import android.view.View;

import cn.ralledor.phone.R;

/**
 * Bottom-tab clicks. Each tab gets both selectTab and showTab with the same index, 1 to 4; tab 0
 * is reached through HomeGroupReceiver.
 */
class HomeTabClickListener implements View.OnClickListener {

	final HomeGroupActivity activity;

	HomeTabClickListener(HomeGroupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Example: a click on tab_tv_search gives 3 for both calls; an id not listed matches no
		// case and nothing happens.
		switch (v.getId()) {
		case R.id.tab_tv_home:
			activity.selectTab(1);
			activity.showTab(1);
			break;
		case R.id.tab_tv_order:
			activity.selectTab(2);
			activity.showTab(2);
			break;
		case R.id.tab_tv_search:
			activity.selectTab(3);
			activity.showTab(3);
			break;
		case R.id.tab_tv_self:
			activity.selectTab(4);
			activity.showTab(4);
			break;
		}

	}
}
