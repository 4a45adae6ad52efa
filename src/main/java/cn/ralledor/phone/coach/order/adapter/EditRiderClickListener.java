/*
 * Opens UpdateRiderActivity for the rider at one list position when that row's edit area is
 * tapped.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.coach.order.ui.UpdateRiderActivity;

/**
 * @说明： 编辑乘客按钮监听器
 */
class EditRiderClickListener implements View.OnClickListener {
	final RiderListAdapter adapter;
	
	private final int position;

	EditRiderClickListener(RiderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context,
				UpdateRiderActivity.class);
		intent.putExtra("from", "AddRiderAdppter");
		// The extra named rider holds the int row position, not a rider object.
		intent.putExtra("rider", position);
		adapter.context.startActivity(intent);
	}
	
}
