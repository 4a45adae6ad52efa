/*
 * Applies a rider row's selection checkbox: checking sets flag 1 on the rider at that position in
 * CoachGlobals.oftenUseList and calls onRiderSelected, while unchecking sets flag 0 and calls
 * onRiderDeselected, both through the adapter's listener.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.phone.coach.common.CoachGlobals;

	/**
	 * @说明： checkbox勾选监听器
	 */
	class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
		final RiderListAdapter adapter;
		
		private final int position;
		
		SelectCheckListener(RiderListAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// 选中
				if (CoachGlobals.oftenUseList.size() > 0
						&& CoachGlobals.oftenUseList != null) {
					CoachGlobals.oftenUseList.get(position).setFlag(
							"1");
					adapter.listener.onRiderSelected(position);
				}
			} else {
				// 取消选中
				if (CoachGlobals.oftenUseList.size() > 0
						&& CoachGlobals.oftenUseList != null) {
					CoachGlobals.oftenUseList.get(position).setFlag(
							"0");
					adapter.listener.onRiderDeselected(position);
				}

			}
		}

	}
