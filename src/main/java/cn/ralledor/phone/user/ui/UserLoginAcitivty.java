/*
 * Hosts the login screen: when CoachGlobals.isRefreshing is set it redirects to HomeGroupActivity,
 * otherwise it shows the login fragment, and after a normal or third-party login message it leaves
 * according to the "loginfrom" extra.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.ui.HomeGroupActivity;

public class UserLoginAcitivty extends BaseActivity {

	/**
	 * Message codes 50 and 51 in setMsg mark a finished third-party or normal login.
	 */
	private final int THRIDLOGIN = 50;
	private final int LOGIN = 51;

	@Override
	public void initContent() {
		setTitleBarWithText("登录", "", "注册", R.drawable.coach_more_head_bg, 0);

		if (!CoachGlobals.isRefreshing) {
			showLoginFragment();
		} else {
			MyApplication.showToast("当前已有账号登录");
			Intent intent = new Intent();
			intent.setClass(this, HomeGroupActivity.class);
			intent.putExtra("homegroup_tag", 4);
			this.startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		 int loginorregister = getIntent()
		 .getIntExtra("loginOrRegister", 0);
		 // With loginOrRegister 1 the title bar is reset to "登录" without the register text; a
		 // missing extra reads as 0.
		 if (1==loginorregister ) {
		 setTitleBar("登录",R.drawable.coach_more_head_bg, 0);
		 }
	}

	@Override
	public void setListenerAction(View v) {
	}



	@Override
	public void setMsg(Object msg, int what) {
		// The base handling runs first for every code.
		super.setMsg(msg, what);

		if (what == LOGIN || what == THRIDLOGIN) {
			int loginfrom = getIntent().getIntExtra("loginfrom", 0);
			
			// loginfrom 1 opens HomeGroupActivity with homegroup_tag 2, 2 returns RESULT_OK to the
			// caller, and any other value just finishes.
			if (1 == loginfrom) {
				Intent intent = new Intent();
				intent.setClass(this, HomeGroupActivity.class);
				intent.putExtra("homegroup_tag", 2);
				this.startActivity(intent);
				finish();
			} else if (2 == loginfrom) {
				setResult(RESULT_OK);
				finish();
			}else {
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
}
