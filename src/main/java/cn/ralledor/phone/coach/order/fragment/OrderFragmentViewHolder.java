/*
 * Caches the child views of one order row, so OrderFragmentAdapter looks them up once per inflated
 * row and then reuses them.
 */
package cn.ralledor.phone.coach.order.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 订单列表项的控件
 */
class OrderFragmentViewHolder {
	TextView orderfragment_from_tv;
	TextView orderfragment_to_tv;
	TextView orderfragment_no_tv;
	TextView orderfragment_time_tv;
	View xuxian;
	TextView orderfragment_status_tv;

	final OrderFragmentAdapter adapter;

	OrderFragmentViewHolder(OrderFragmentAdapter adapter) {
		this.adapter = adapter;
	}
}
