/*
 * Lists unpaid orders under the title "待支付订单". Only the coach row opens a screen,
 * UnfinishedOrderActivity, and the city-car and special-line rows have no case.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;

public class UnfinishOrderListActivity extends BaseActivity {

	@com.ta.a.b
	private LinearLayout ll_nopay_coach, ll_nopay_citycar, ll_nopay_specialline;

	@Override
	public void initContent() {
		setTitleBar("待支付订单", R.drawable.bt_back, 0);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.ll_nopay_coach:
			openActivity(UnfinishedOrderActivity.class);
			break;
		}
	}

	@Override
	protected void onResume() {
		// Adds nothing to the base class's resume behaviour.
		super.onResume();
	}

}
