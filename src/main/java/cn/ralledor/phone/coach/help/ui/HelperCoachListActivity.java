/*
 * Coach-ticket help list. Each of five rows opens WebHelpActivity with a numeric "helptag" topic,
 * using the same 1-to-5 numbering as the general help screen.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class HelperCoachListActivity extends BaseActivity {

	@Override
	public void initContent() {
		setTitleBar("汽车票问题", R.drawable.title_btn_back, 0);
	}	

	@Override
	public void setListenerAction(View v) {
		// The row-to-tag mapping is buy ticket 1, get ticket 2, refund 3, questions 4 and suggest
		// 5. Keep it in step with HelpActivity so the same tag shows the same page from both
		// screens.
		switch (v.getId()) {
		case R.id.ll_coachhelp_buyticket:
			startWebHelp(1);
			break;		
		case R.id.ll_coachhelp_getticket:
			startWebHelp(2);
			break;
		case R.id.ll_coachhelp_refund:
			startWebHelp(3);
			break;
		case R.id.ll_coachhelp_questions:
			startWebHelp(4);
			break;
		case R.id.ll_coachhelp_suggest:
			startWebHelp(5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * This starts a fresh WebHelpActivity on each call and passes only the integer topic.
	 */
	public void startWebHelp(int helptag){
		Intent intent = new Intent(this, WebHelpActivity.class);
		intent.putExtra("helptag", helptag);
		startActivity(intent);
	}
	
	@com.ta.a.b
	private LinearLayout ll_coachhelp_buyticket;
	@com.ta.a.b
	private LinearLayout ll_coachhelp_getticket;
	@com.ta.a.b
	private LinearLayout ll_coachhelp_refund;
	@com.ta.a.b
	private LinearLayout ll_coachhelp_questions;
	@com.ta.a.b
	private LinearLayout ll_coachhelp_suggest;
}
