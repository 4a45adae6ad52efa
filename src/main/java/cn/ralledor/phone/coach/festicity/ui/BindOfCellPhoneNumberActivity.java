/*
 * Shows the result screen after a phone number is bound. initContent reads a JihuoResult from the
 * launching intent and makes one of two layouts visible, depending on that result.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.user.bean.JihuoResult;
import cn.ralledor.xjphone.R;

public class BindOfCellPhoneNumberActivity extends BaseActivity {
	private LinearLayout huodong_success_linear, huodong_fail_linear;// 绑定手机号码成功和失败布局

	@Override
	public void setListenerAction(View view) {
	}

	@Override
	public void initContent() {
		setTitleBarWithText("绑定成功", "", "", R.drawable.selector_top_back, 0);
		JihuoResult result = (JihuoResult) getIntent().getSerializableExtra(
				"result");
		// Success needs both flags true; a lottery without a coupon shows the failure layout.
		// INVISIBLE keeps the hidden layout's space. If the intent has no "result" extra, result
		// is null and this check throws.
		if (result.isLottery() && result.isGotcoupon()) {
			huodong_success_linear.setVisibility(View.VISIBLE);
			huodong_fail_linear.setVisibility(View.INVISIBLE);
		} else {
			huodong_success_linear.setVisibility(View.INVISIBLE);
			huodong_fail_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
