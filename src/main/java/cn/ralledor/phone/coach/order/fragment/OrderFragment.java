/*
 * Shows one list of coach ticket orders, chosen by the integer "TAG" argument (0 or 1).
 * Pull-to-refresh asks the host OrderFuActivity to reload that list, and the results come back as
 * messages to the handler this fragment exposes, which fills the shared result list and toggles
 * the empty view. Tapping a row opens the order's detail screen, and the empty-state button leaves
 * for the home screen.
 */
package cn.ralledor.phone.coach.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.xlistview.IXListViewListener;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.ui.HomePageBusOrderActivity;

import com.ta.a.b;

import java.util.ArrayList;

/**
 * 汽车票 订单fragment
 */
public class OrderFragment extends Fragment implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, IXListViewListener {

	private XListView listview;

	OrderFragmentAdapter adapter;

	ArrayList<Orders> result;

	private OrderFuActivity activity;

	int TAG;

	@b
	TextView homepageorder_letgo_tv;

	private TextView tv_noorderlist_tip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a missing "TAG" key reads as 0, which selects the
		// first list.
		TAG =	this.getArguments().getInt("TAG");
	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		listview = (XListView) view.findViewById(R.id.orderfragment_list);
		homepageorder_noorder_linear = (LinearLayout) view.findViewById(R.id.homepageorder_noorder_linear);
		tv_noorderlist_tip = (TextView) homepageorder_noorder_linear.findViewById(R.id.tv_noorderlist_tip);
		homepageorder_letgo_tv = (TextView) view.findViewById(R.id.homepageorder_letgo_tv);


		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);

		homepageorder_letgo_tv.setOnClickListener(this);

		// The same list object is handed to the adapter, so the handler's clear and addAll on
		// result change what the adapter shows.
		result = new ArrayList<Orders>();
		adapter = new OrderFragmentAdapter(this, getActivity(), result);
		listview.setAdapter(adapter);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an OrderFuActivity, otherwise this cast throws ClassCastException.
		this.activity = (OrderFuActivity) activity;
	}

	private Handler handler = new OrderFragmentHandler(this);

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onRefresh() {
		// TAG 0 requests list "0" and TAG 1 requests list "1"; any other TAG sends nothing.
		if (TAG == 0) {
			this.activity.handleResult(1, "0");
		} else if (TAG == 1) {
			this.activity.handleResult(1, "1");
		}
	}

	@Override
	public void onLoadMore() {}

	final void stopRefresh(){
		if (listview!=null) {
			listview.stopRefresh();
		}
	}

	final void onNoData(){

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (TAG == 0) {
			intent.setClass(activity, OrderDetailActivity.class);
			// Indexes with position - 1, so the row at list position 1 maps to result.get(0).
			intent.putExtra("orders", result.get(position - 1));
		} else if (TAG == 1) {
			intent.setClass(activity, OrderDetailActivity.class);
			intent.putExtra("orders",  result.get(position - 1));
		}
		activity.startActivityForResult(intent, 0);
	}

	LinearLayout homepageorder_noorder_linear;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepageorder_letgo_tv:
			// Inside HomePageBusOrderActivity a "homegroup_action" broadcast is sent instead of
			// starting a new screen; elsewhere HomeGroupActivity is started and the host is
			// finished.
			if (activity instanceof HomePageBusOrderActivity) {
				Intent intent = new Intent();
				intent.setAction("homegroup_action");
				activity.sendBroadcast(intent);
			}else {
				startActivity(new Intent(activity, HomeGroupActivity.class));
				activity.finish();
			}
			break;
		}
	}
}
