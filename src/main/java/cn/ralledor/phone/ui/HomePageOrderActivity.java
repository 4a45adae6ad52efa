/*
 * Runs the order tab: each of three tiles opens the login screen when CoachGlobals.isRefreshing is
 * false. When it is true, only the coach tile opens VipFindOrderActivity, and the other two do
 * nothing. On every resume the tab's layout animation is applied if one is created.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.LayoutAnimations;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.a.b;

public class HomePageOrderActivity extends BaseActivity {
	@b
	private LinearLayout ll_order_specialcar, ll_order_specialline,ll_order_coach ;
	
	@b
	private LinearLayout orderpage_linear;
	
	@Override
	public void initContent() {
		setContentView(R.layout.homepage_order); 
		
	}

	@Override
	public void setListenerAction(View listener) {
		switch (listener.getId()) {
		case R.id.ll_order_coach:
			if (!CoachGlobals.isRefreshing) {
				openActivity(UserLoginAcitivty.class);
			} else {
				openActivity(VipFindOrderActivity.class);
			}
			
			break;
		case R.id.ll_order_specialcar:
			if (!CoachGlobals.isRefreshing) {
				openActivity(UserLoginAcitivty.class);
			}
			break;
		case R.id.ll_order_specialline:
			if (!CoachGlobals.isRefreshing) {
				openActivity(UserLoginAcitivty.class);
			} 
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The animation is built twice and applied only when the first result is non-null.
		if(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval) != null)
			orderpage_linear.setLayoutAnimation(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval));

	}

}
