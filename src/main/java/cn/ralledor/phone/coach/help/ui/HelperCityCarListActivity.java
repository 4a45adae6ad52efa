/*
 * Intercity special-car help screen. Tapping the question row asks DescriptionApi for HTML content
 * and hands the reply to CarAgreementTask, which is bound to this activity.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.api.DescriptionApi;

public class HelperCityCarListActivity extends BaseActivity {

	private DescriptionApi paramServer;


	@Override
	public void initContent() {
		setTitleBar("城际专车问题", R.drawable.title_btn_back, 0);
		// paramServer is only created here, so checkTitleTheme depends on initContent having run
		// before any click arrives.
		paramServer = new DescriptionApi();
	}	
	

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_citycarhelp_question:
			checkTitleTheme();
			break;
		default:
			break;
		}
	}
	
	private void checkTitleTheme() {	
		// Requests the HTML list under key "104"; CarAgreementTask opens the agreement page it names.
		paramServer.getHtmlArray("104",new CarAgreementTask(this));
	}
	
	@com.ta.a.b
	private LinearLayout ll_citycarhelp_question;
}
