/*
 * Binds each order in the fragment's result list to a recycled row showing departure, arrival,
 * order number, creation time and status label.
 */
package cn.ralledor.phone.coach.order.fragment;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

class OrderFragmentAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	private ArrayList<Orders> orders;

	/**
	 * Keeps the passed list by reference, so changes made through the fragment show after
	 * notifyDataSetChanged; a null list is replaced by an empty one, which the fragment would no
	 * longer share.
	 */
	public OrderFragmentAdapter(OrderFragment orderFragment, Context context, ArrayList list) {
		super();
		this.fragment = orderFragment;
		if (list != null) {
			orders = list;
		} else {
			orders = new ArrayList<Orders>();
			Log.i("mmm","OrderFragment InnerAdapter list 等于 null了");
		}
		this.inflater = LayoutInflater.from(context);
	}
	final OrderFragment fragment;

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an order when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderFragmentViewHolder vh;
		// A new row is inflated only when no view is recycled; its child views are cached in a
		// holder stored as the tag, and later reuse reads them back.
		if (convertView == null) {
			vh = new OrderFragmentViewHolder(this);
			convertView = inflater.inflate(
					R.layout.orderfragment_item, null);
			vh.orderfragment_from_tv = (TextView) convertView.findViewById(R.id.orderfragment_from_tv);
			vh.orderfragment_to_tv = (TextView) convertView.findViewById(R.id.orderfragment_to_tv);
			vh.orderfragment_no_tv = (TextView) convertView.findViewById(R.id.orderfragment_no_tv);
			vh.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);
			vh.orderfragment_time_tv = (TextView) convertView.findViewById(R.id.orderfragment_time_tv);
			vh.xuxian = convertView.findViewById(R.id.xuxian);
			convertView.setTag(vh);
		} else {
			vh = (OrderFragmentViewHolder) convertView.getTag();
		}

		Orders mOrders = this.orders.get(position);
		vh.orderfragment_from_tv.setText(mOrders.getDepartname());
		vh.orderfragment_to_tv.setText(mOrders.getReachname());
		vh.orderfragment_no_tv.setText(mOrders.getOrderno());
		vh.orderfragment_time_tv.setText(mOrders.getCreatetimenew());
			// Both TAG values set the status label the same way, and only for a non-null status.
			if (fragment.TAG == 0) {
				if (mOrders.getOrderStatus() != null) {
					MyApplication.setTypeLabel(mOrders.getOrderStatus(), vh.orderfragment_status_tv);
				}
			} else if (fragment.TAG == 1) {
				if (mOrders.getOrderStatus() != null) {
					MyApplication.setTypeLabel(mOrders.getOrderStatus(), vh.orderfragment_status_tv);
				}
			}
		// On API levels 12 and above this view gets a software layer.
		if(Build.VERSION.SDK_INT>11){
			vh.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		return convertView;
	}
}
