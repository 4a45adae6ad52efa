/*
 * Red-envelope screen that closes with a result code telling the caller which control was tapped:
 * 100 for the underlined text, 101 for the button, and 0 for any other view. The launching intent
 * is returned as the result data, and Back is swallowed.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.xjphone.R;

public class MyKickBackActivity extends BaseActivity {

	@com.ta.a.b
	private Button btn_kickback;
	@com.ta.a.b
	private TextView tv_mykickback;

	private String userId, phone = "", password = "";

	private Intent intent = new Intent();

	@Override
	public void setListenerAction(View view) {
		// Any view not listed keeps 0, and the activity still finishes.
		int resultCode = 0;
		switch (view.getId()) {
		case R.id.tv_mykickback:
			resultCode = 100;
			break;
		case R.id.btn_kickback:
			resultCode = 101;
			break;
		}
		setResult(resultCode, intent);
		finish();
	}

	@Override
	public void initContent() {
		setTitleBar("我的红包", 0, 0);
		// setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone.
		tv_mykickback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		intent = getIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
