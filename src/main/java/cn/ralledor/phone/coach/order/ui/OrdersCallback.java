/*
 * Loads the current unfinished order into UnfinishedOrderActivity. A null result hides
 * btn_twobutton, sl_orderdetails and ll_daojishi and shows the no-result view. A real order
 * reverses that, also shows the hint text, sets a title bar with a 取消 action, and passes the order
 * to showOrder. Errors only reveal the no-result view.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

class OrdersCallback extends TypedResultHandler<Orders> {
	final UnfinishedOrderActivity activity;
	OrdersCallback(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.progressDialog.dismiss(addMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}
	@Override
	protected void onResult(Orders orders) {
		// Returns early so that showOrder and the title bar never see a null order.
		if(orders==null){
			activity.btn_twobutton.setVisibility(View.INVISIBLE);
			activity.sl_orderdetails.setVisibility(View.INVISIBLE);
			activity.ll_daojishi.setVisibility(View.INVISIBLE);
			activity.rv_noresult.setVisibility(View.VISIBLE);
			return;
		}
		activity.rv_noresult.setVisibility(View.GONE);
		activity.btn_twobutton.setVisibility(View.VISIBLE);
		activity.sl_orderdetails.setVisibility(View.VISIBLE);
		activity.ll_daojishi.setVisibility(View.VISIBLE);
		activity.tv_unfinished_tishi.setVisibility(View.VISIBLE);
		activity.setTitleBarWithText(activity.getString(R.string.unfinishorders_title),"", "取消", R.drawable.cancel_order_normal, 0);
		activity.showOrder(orders);
	}
	
	@Override
	protected void onError(String errorMessage) {
		// Only the no-result view changes here, so order views that are already visible stay
		// visible.
		activity.rv_noresult.setVisibility(View.VISIBLE);
	}
	
}
