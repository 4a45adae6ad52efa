/*
 * A titled menu that routes taps on three rows to three help list screens: ll_helper_coach opens
 * the coach list, ll_citycar_helper the city car list and special_line_helper the special line
 * list. Any other view id is ignored.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.help.ui.HelperCityCarListActivity;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.phone.coach.help.ui.HelperSpecialLineListActivity;

public class HelperListActivity extends BaseActivity{

	@com.ta.a.b
	private LinearLayout ll_helper_coach;
	@com.ta.a.b
	private LinearLayout ll_citycar_helper;
	@com.ta.a.b
	private LinearLayout special_line_helper;
	@Override
	public void initContent() {
		setTitleBar("", 2130837552, 0);
	}

	/**
	 * Dispatches on the tapped view's id, and every case breaks, so one tap opens at most one
	 * screen.
	 */
	@Override
	public void setListenerAction(View v) {
	switch (v.getId()) {
	case R.id.ll_helper_coach: {
		openActivity(HelperCoachListActivity.class);
	}
		break;
		case R.id.ll_citycar_helper: {
			openActivity(HelperCityCarListActivity.class);
		}
			break;
		case R.id.special_line_helper: {
			openActivity(HelperSpecialLineListActivity.class);
		}
			break;
	default:
		break;
	}	
	}

}
