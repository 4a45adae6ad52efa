/*
 * Post-registration result screen. initContent reads a JihuoResult from the intent and shows the
 * success layout only when both its lottery and coupon flags are set. The share button opens the
 * share picker and passes the global share bean when one exists. The home button returns result
 * code 100 with the original intent and closes. Back presses are ignored.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.bean.JihuoResult;
import cn.ralledor.xjphone.R;

public class JiHuoPhoneActivity extends BaseActivity {

	@com.ta.a.b
	private Button btn_gotohome;
	@com.ta.a.b
	private Button btn_gotoshare;

	private LinearLayout huodong_success_linear, huodong_fail_linear;// 绑定手机号码成功和失败布局

	private Intent data;

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_gotoshare:
			Intent it = new Intent();
			it.setClass(this, ShareToChoiceActivity.class);
			if (CoachGlobals.shareBean != null) {
				it.putExtra("sharebean", CoachGlobals.shareBean);
			}
			startActivity(it);
			overridePendingTransition(R.anim.anim_down_2_up,
					R.anim.anim_up_2_down);
			break;
		case R.id.btn_gotohome:
			// data is the launching intent stored in initContent, so the caller gets its own
			// extras back with code 100.
			setResult(100, data);
			// 结束Activity的生命周期
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void initContent() {
		setTitleBar("注册成功", 0, 0);
		data = getIntent();

		// A "result" extra is required; without one, result is null and the check below throws.
		JihuoResult result = (JihuoResult) data.getSerializableExtra("result");
		if (result.isLottery() && result.isGotcoupon()) {
			huodong_success_linear.setVisibility(View.VISIBLE);
			huodong_fail_linear.setVisibility(View.INVISIBLE);
		} else {
			huodong_success_linear.setVisibility(View.INVISIBLE);
			huodong_fail_linear.setVisibility(View.VISIBLE);
		}
	}
}
