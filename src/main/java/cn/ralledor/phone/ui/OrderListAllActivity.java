/*
 * Lists order categories under a title bar. Only the coach row has an action, opening
 * VipFindOrderActivity, and the special-car and special-line rows have no case.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;

public class OrderListAllActivity extends BaseActivity {
	@com.ta.a.b
	private LinearLayout ll_order_coach;
	@com.ta.a.b
	private LinearLayout ll_order_specialcar;
	@com.ta.a.b
	private LinearLayout ll_order_specialline;

	public void initContent() {
		setTitleBar(getResources().getString(
				R.string.misc_orders), R.drawable.bt_back, 0);

	}

	public void setListenerAction(View view) {
		switch (view.getId()) {
		// This is the only case, so the missing break has no effect.
		case R.id.ll_order_coach:
			openActivity(VipFindOrderActivity.class);
		}

	}

}
