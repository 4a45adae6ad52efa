/*
 * Click listener that only dismisses UnfinishedOrderActivity's tip dialog, with no reload, unlike
 * DismissAndReloadClickListener.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 提示弹窗中消灭提示弹框的点击监听器
 */
class CloseTipClickListener implements OnClickListener{
	final UnfinishedOrderActivity activity;
	CloseTipClickListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	// 隐藏提示
    	activity.tipDialog.dismiss();
	}
}
