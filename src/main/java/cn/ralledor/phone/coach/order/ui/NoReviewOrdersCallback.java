/*
 * Fills VipNoReviewActivity's to-review list. A null or empty result, or any error, shows the
 * no-result view in place of the list. A non-empty result is stored on the activity, handed to its
 * adapter and redrawn. The progress dialog opens on the first message and closes on the second,
 * and errors also raise a toast.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

/**
 * 运行获取待评价列表数据的业务过程
 */
class NoReviewOrdersCallback extends TypedResultHandler<ArrayList<Orders>> {
	final VipNoReviewActivity activity;
	NoReviewOrdersCallback(VipNoReviewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onOtherMessage(Message msg) {
	}
	
	@Override
	protected void onResult(ArrayList<Orders> data) {
		// Null and an empty list are treated alike, so the adapter keeps whatever data it had
		// before.
		if (data == null || data.size() == 0) {
			activity.list_toreview.setVisibility(View.GONE);
			activity.rv_noresult.setVisibility(View.VISIBLE);
		} else {
			activity.list_toreview.setVisibility(View.VISIBLE);
			activity.rv_noresult.setVisibility(View.GONE);
			activity.orders = data;
			activity.adapter.setData(activity.orders);
			// Tells the list view its rows changed, so it redraws with the data just set.
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast(errorMessage);
		activity.list_toreview.setVisibility(View.GONE);
		activity.rv_noresult.setVisibility(View.VISIBLE);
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
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}
}
