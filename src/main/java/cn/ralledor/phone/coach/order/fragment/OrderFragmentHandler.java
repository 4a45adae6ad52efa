/*
 * Applies messages to OrderFragment: what 0 carries an order list, what 1 clears the list, and
 * what 2 ends the pull-to-refresh; other codes are ignored.
 */
package cn.ralledor.phone.coach.order.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * 汽车票订单
 */
@SuppressWarnings("rawtypes")
class OrderFragmentHandler extends Handler {

	final OrderFragment orderFragment;

	OrderFragmentHandler(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			ArrayList result = (ArrayList) msg.obj;
			// A null or empty list only shows the empty view and keeps the rows already shown,
			// unlike what 1, which clears them first.
			if (result != null && result.size() > 0) {
				this.orderFragment.homepageorder_noorder_linear.setVisibility(View.GONE);
				this.orderFragment.homepageorder_letgo_tv.setVisibility(View.GONE);
			} else {
				this.orderFragment.homepageorder_noorder_linear.setVisibility(View.VISIBLE);
				this.orderFragment.homepageorder_letgo_tv.setVisibility(View.VISIBLE);
				this.orderFragment.onNoData();
			}
			if (result != null && result.size() > 0) {
				// Replaces rather than appends, so a list of 3 after a list of 5 leaves 3 rows.
				orderFragment.result.clear();
				orderFragment.result.addAll(result);
				orderFragment.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			orderFragment.result.clear();
			orderFragment.adapter.notifyDataSetChanged();
			this.orderFragment.homepageorder_noorder_linear.setVisibility(View.VISIBLE);
			this.orderFragment.homepageorder_letgo_tv.setVisibility(View.VISIBLE);
			this.orderFragment.onNoData();
			break;
		case 2:
			orderFragment.stopRefresh();
			break;
		}
	}
}
