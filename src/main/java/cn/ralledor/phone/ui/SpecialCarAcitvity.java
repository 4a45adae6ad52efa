/*
 * Screen that only sets a title bar with the text "专线" and a back icon, and ignores every click.
 */
package cn.ralledor.phone.ui;

import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class SpecialCarAcitvity extends BaseActivity{

	@Override
	public void initContent() {
		setTitleBar("专线", R.drawable.bt_back, 0);
	}

	@Override
	public void setListenerAction(View view) {
		
	}

}
