/*
 * Screen listing the member's orders that await a review. On creation it binds an OrderListAdapter
 * over a list it owns, asks the order server for the stored user's orders through
 * NoReviewOrdersCallback and wires the go-home text to HomeClickListener. Row buttons carry their
 * position as the view tag. The details button opens the order detail screen; the review button
 * opens the review screen for a result, and a RESULT_OK from it reloads the list.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.help.adapter.OrderListAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

public class VipNoReviewActivity extends BaseActivity {
	@com.ta.a.b
	ListView list_toreview;
	List<Orders> orders;
	OrderListAdapter adapter;
	RelativeLayout rv_noresult;
	LoadingDialog progressDialog;
	private OrderApi orderServer;
	private TextView homepageorder_letgo_tv;
	private VipUser user;

	@Override
	public void initContent() {
		setTitleBar(getString(R.string.myorder_waitreview), R.drawable.third_back_selector, 0);
        orders = new ArrayList<Orders>();
		adapter = new OrderListAdapter(this, R.layout.vip_activity_waitreview_text1, orders, ViewHolder.class, this);
		list_toreview.setAdapter(adapter);
		orderServer = new OrderApi();
		progressDialog = new LoadingDialog(this, orderServer);
		checkTitleTheme();
		homepageorder_letgo_tv.setOnClickListener(new HomeClickListener(this));
	}

	@Override
	public void setListenerAction(View v) {
		Intent intent = new Intent();
		// Every view routed here must carry an Integer tag with its row position; a view without a
		// tag fails on unboxing before the switch.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.tv_to_detial:
			intent.setClass(this, OrderDetailActivity.class);
			intent.putExtra("orders", orders.get(position));
			startActivity(intent);
			break;
		case R.id.tv_to_review:
			// The whole order, not only its number, is sent under the "orderNo" key.
			intent.putExtra("orderNo", orders.get(position));
			intent.setClass(this, OrderReviewActivity.class);
			// Request code 113 lets onActivityResult tell a finished review apart from other
			// results.
			startActivityForResult(intent, 113);
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		switch (arg1) {
		case Activity.RESULT_OK:
			// Only a RESULT_OK with code 113 reloads the list; other results leave it as it is.
			if (arg0 == 113) {
				checkTitleTheme();
			}
			break;
		}
	}

	private void checkTitleTheme() {
		// The user is read from the store on each load, so a reload after a review uses the
		// current stored user.
		user = MyApplication.initUserStore().a(VipUser.class);
		orderServer.fetchOrderList(user.getUserid(),new NoReviewOrdersCallback(this));
	}

	/**
	 * Row view holder for the adapter; its tv_to_detial and tv_to_review fields match the ids
	 * handled in setListenerAction.
	 */
	public static class ViewHolder {
		public TextView tv_orderno;
		public TextView tv_ordertime;
		@com.ta.a.b
		public TextView tv_to_detial;
		@com.ta.a.b
		public TextView tv_to_review;
		public TextView tv_start_station;
		public TextView tv_end_station;
	}

}
