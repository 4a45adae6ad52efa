/*
 * A titled menu of evaluation entries with three annotated rows. Only a tap on
 * ll_order_specialline does anything: it opens VipNoReviewActivity. Taps on ll_evaluate_coach or
 * ll_evaluate_specialcar reach the default case and are ignored.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.VipNoReviewActivity;

public class EvaluateListAllActivity extends BaseActivity{

	
	@com.ta.a.b
	private LinearLayout ll_order_specialline;
	@com.ta.a.b
	private LinearLayout ll_evaluate_coach;
	@com.ta.a.b
	private LinearLayout ll_evaluate_specialcar;
	@Override
	public void initContent() {
		setTitleBar("", 2130837552, 0);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_order_specialline: {
			openActivity(VipNoReviewActivity.class);			
		}
			break;
		default:
			break;
		}
	}

}
