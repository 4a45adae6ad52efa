/*
 * Click listener that closes its CanlendarActivity by calling that activity's dismiss method.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面的监听器
 */
class CalendarCloseListener implements OnClickListener {
	final CanlendarActivity activity;
	CalendarCloseListener(CanlendarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismiss();
	}
}
