/*
 * Activity whose onCreate only runs the platform's own; it sets no content view, so only the
 * themed window is shown.
 */
package cn.ralledor.phone.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class PushMessageActivity extends Activity {

	private Button btn_top_negative;
	private TextView tv_msg, tv_page_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
