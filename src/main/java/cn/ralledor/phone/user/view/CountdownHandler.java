/*
 * Runs the once-per-second countdown on the login fragment's verification-code button. Message 100
 * reads the fragment's timeCount, shows it padded to three digits, posts itself again one second
 * later and lowers the count by one. When the count drops below zero, or when onMessage22 runs,
 * the button is enabled again with its original background and text. onMessage11 starts the loop.
 */
package cn.ralledor.phone.user.view;

import android.os.Message;
import android.text.Html;

import cn.ralledor.phone.app.util.ActionHandler;
import cn.ralledor.xjphone.R;

class CountdownHandler extends ActionHandler {
	final LoginFragment fragment;
	CountdownHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	protected void onMessage2(String message) {}
	@Override
	protected void onMessage1(String message) {}

	@Override
	protected void onMessage22() {
		fragment.tv_domain_Password.setEnabled(true);
		fragment.tv_domain_Password.setClickable(true);
		fragment.tv_domain_Password.setBackgroundResource(R.drawable.getverifGround);
		fragment.tv_domain_Password.setText("获取验证码");
	}

	@Override
	protected void onMessage11() {
		sendEmptyMessage(100);
	}
	@Override
	protected void onDefaultMessage(Message msg) {
		switch(msg.what){
		case 100:
			// A count below zero ends the loop, because no further message 100 is posted.
			if(fragment.timeCount<0){
				fragment.tv_domain_Password.setEnabled(true);
				fragment.tv_domain_Password.setClickable(true);
				fragment.tv_domain_Password.setBackgroundResource(R.drawable.getverifGround);
				fragment.tv_domain_Password.setText("获取验证码");
			}else{
				// Pads the count to three digits: 45 shows as 045, 7 and 0 show as 007 and 000,
				// and 180 stays 180.
				if(fragment.timeCount<100&&fragment.timeCount>=10){
					fragment.tv_domain_Password.setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
							"0"+fragment.timeCount)));
				}else if(fragment.timeCount<10){
					fragment.tv_domain_Password.setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
							"00"+fragment.timeCount)));
				}else{
					fragment.tv_domain_Password.setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
							fragment.timeCount+"")));
				}
				// The message is posted again before the decrement, so a start of 180 shows 181
				// values, 180 down to 000, before the reset at -1.
				sendEmptyMessageDelayed(100, 1000);
				fragment.timeCount--;
			}
			break;
		}
	}
}
