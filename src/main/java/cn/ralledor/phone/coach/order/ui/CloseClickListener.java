/*
 * Click listener that finishes the CanlendarActivity2 it was built with.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面的点击监听器
 */
class CloseClickListener implements OnClickListener {
	final CanlendarActivity2 activity;
	CloseClickListener(CanlendarActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
