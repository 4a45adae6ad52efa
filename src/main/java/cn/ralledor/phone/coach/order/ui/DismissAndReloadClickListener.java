/*
 * Click listener that dismisses UnfinishedOrderActivity's tip dialog and then reloads its layout
 * through loadLayoutByClassName.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 提示弹窗中消灭提示弹窗并重加载的点击监听器
 */
class DismissAndReloadClickListener implements OnClickListener {
	final UnfinishedOrderActivity activity;
	DismissAndReloadClickListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
    	// 隐藏提示
    	activity.tipDialog.dismiss();
		// 放弃订单
		activity.loadLayoutByClassName();
	}
}
