/*
 * Opens OrderDetailActivity for a tapped row in VipFindOrderActivity's order list. It passes the
 * row's Orders and an OrderTAG of 11, then plays the down_in and main_jump_out transition.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 订单列表的点击监听器，打开订单详情
 */
class OrderItemClickListener implements OnItemClickListener {
	final VipFindOrderActivity activity;
	OrderItemClickListener(VipFindOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		// The adapter item at this position must be an Orders, or this cast fails.
		intent.putExtra("orders", (Orders) parent.getItemAtPosition(position));
		intent.putExtra("OrderTAG", 11);
		activity.startActivity(intent);
		// Called right after startActivity so that the custom animations apply to this transition.
		activity.overridePendingTransition(R.anim.down_in, R.anim.main_jump_out);
	}
}
