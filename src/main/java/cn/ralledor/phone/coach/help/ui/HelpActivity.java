/*
 * Help menu screen. It sets a back-button title bar, and each tapped help button opens
 * WebHelpActivity with an integer "helptag" extra that picks the topic.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class HelpActivity extends BaseActivity {

	@Override
	public void initContent() {
		setTitleBar(getString(R.string.setting_more_help), R.drawable.title_btn_back, 0);
	}	

	@Override
	public void setListenerAction(View v) {
		// Topic tags run buy ticket 1, get ticket 2, refund 3, common questions 4 and suggestions
		// 5. The about-us button id has no case, so a click routed here with that id reaches
		// default and does nothing.
		switch (v.getId()) {
		case R.id.btn_help_buyticket:
			String strBuyTicket = getString(R.string.help_question_title_buyticket);
			startWebHelp(1);
			break;		
		case R.id.btn_help_getticket:
			String strGetTricket = getString(R.string.help_question_title_getticket);
			startWebHelp(2);
			break;
		case R.id.btn_help_refundticket:
			String strRefund = getString(R.string.help_question_title_refund);
			startWebHelp(3);
			break;
		case R.id.btn_help_questions:
			String strQuestion = getString(R.string.help_question_title_commonquestion);
			startWebHelp(4);
			break;
		case R.id.btn_help_suggest:
			String strSuggest = getString(R.string.help_question_title_suggest);
			startWebHelp(5);
			break;
		default:
			break;
		}
	}

	
	/**
	 * 启动webhelp
	 * @param helptag
	 */
	public void startWebHelp(int helptag){
		// The tag is the only data passed, and the key "helptag" must match the key the web help
		// screen reads.
		Intent intent = new Intent(this, WebHelpActivity.class);
		intent.putExtra("helptag", helptag);
		startActivity(intent);
	}
	
	@com.ta.a.b
	private Button btn_help_buyticket;
	@com.ta.a.b
	private Button btn_help_getticket;
	@com.ta.a.b
	private Button btn_help_refundticket;
	@com.ta.a.b
	private Button btn_help_questions;
	@com.ta.a.b
	private Button btn_help_aboutus;
	@com.ta.a.b
	private Button btn_help_suggest;
	@com.ta.a.b
	private LinearLayout ll_help_home;
	@com.ta.a.b
	private WebView wb_help_single;
	private String str_title;
}
