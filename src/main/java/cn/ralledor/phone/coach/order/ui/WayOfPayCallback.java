/*
 * Sends an unfinished order on to PayActivity once the payment methods arrive. The result stops
 * the activity's downTime and copies the remaining time, the effective flag and the amount from
 * the PayUnfinishOrder onto the activity's unfinishedOrder. It then starts PayActivity with that
 * order and the WayOfPay list and finishes the current activity. Errors and progress messages are
 * ignored.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.PayUnfinishOrder;

import java.util.ArrayList;

/**
 * WayOfPay二级页面的执行器
 */
class WayOfPayCallback extends TypedResultHandler<ArrayList<WayOfPay>> {
	/**
	 * Source of the remaining time, effective flag and amount copied onto unfinishedOrder; it is
	 * fixed when the callback is built.
	 */
	private final PayUnfinishOrder order;
	final UnfinishedOrderPayHandler presenter;
	WayOfPayCallback(UnfinishedOrderPayHandler presenter, PayUnfinishOrder order) {
		this.presenter = presenter;
		this.order = order;
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	@Override
	protected void onResult(ArrayList<WayOfPay> wayOfPay) {
		presenter.activity.downTime.cancel();
		Intent intent = new Intent(presenter.activity,
				PayActivity.class);
		// The reply's remaining time is stored as the order's expire time.
		presenter.activity.unfinishedOrder.setExpiretime(order.getRemainTime());
		presenter.activity.unfinishedOrder.setIsEffective(order.getIsEffective());
		presenter.activity.unfinishedOrder.setAmount(order.getAmount());
		intent.putExtra("Orders", presenter.activity.unfinishedOrder);
		intent.putExtra("WayOfPaylist", wayOfPay);
		presenter.activity.startActivity(intent);
		presenter.activity.overridePendingTransition(R.anim.down_in, R.anim.main_jump_out);
		// Finishing after startActivity removes the unfinished-order screen from the back stack,
		// so going back from payment does not return to it.
		presenter.activity.finish();
	}
	
	@Override
	protected void onError(String errorMessage) {
	}
		
	@Override
	protected void onFirstMessage(String addMessage) {
	}
	
	@Override
	protected void onSecondMessage(String addMessage) {
	}
}
