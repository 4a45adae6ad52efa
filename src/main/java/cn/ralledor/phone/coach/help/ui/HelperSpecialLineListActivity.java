/*
 * Special-line help screen. Its one row opens WebBrowseActivity on a fixed common-questions page
 * under the web base URL.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.ApiUrls;

public class HelperSpecialLineListActivity extends BaseActivity {

	@Override
	public void initContent() {
		setTitleBar("专线问题", R.drawable.title_btn_back, 0);
	}	


	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_common_question:
			Intent intent = new Intent();
			intent.setClass(this, WebBrowseActivity.class);
			intent.putExtra("title", "常见问题");
			// WebBrowseActivity reads exactly these two extras, "title" for its title bar and
			// "url" for the page it loads. The path is appended directly to ApiUrls.webBaseUrl, so
			// that base must end with a slash.
			intent.putExtra("url", ApiUrls.webBaseUrl+"public/www/speciallinehelp.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@com.ta.a.b
	private LinearLayout ll_common_question;
}
