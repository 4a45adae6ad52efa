/*
 * Shows the coupon won by sharing in getcoupons under a success title bar. Continue opens
 * MyBus365Activity and closes this screen, check-my-coupons runs the title bar's right-button
 * action, and the back key is swallowed.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.MyBus365Activity;

public class SuccessSharedActivity extends BaseActivity {

	@com.ta.a.b
	private Button continue_to_buy, check_my_coupons;
	@com.ta.a.b
	private TextView getcoupons;
	private String coupon="6";

	@Override
	public void initContent() {
		// The initial "6" is always overwritten, so a missing coupon extra leaves coupon null.
		coupon=getIntent().getStringExtra("coupon");
		setTitleBar(this.getString(R.string.successful_shared), 0, R.drawable.btn_close_selector);
		VipUser vipUser=MyApplication.initUserStore().a(VipUser.class);
		setCouponText(vipUser.getUsername(),coupon);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.continue_to_buy:
			Intent	ticketIntent=new Intent(SuccessSharedActivity.this, MyBus365Activity.class);
			startActivity(ticketIntent);
			finish();
			break;
		case R.id.check_my_coupons:
			onRightTitleClick(check_my_coupons);
			break;

		default:
			break;
		}

	}

	private void setCouponText(String nickName, String nickgetcoupons) {
		getcoupons.setText(nickgetcoupons);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){

		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Returning true consumes back, so back does not close the screen; leaving goes
			// through the buttons or the title bar.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

}
