/*
 * Builds the user tab of the home screen: a header with a member greeting or a login prompt, and
 * rows that open order, account, help and about screens. CoachGlobals.isRefreshing drives both
 * parts. Rows that need it open their screen when the flag is true and the login screen when it is
 * false, and the header text, icons and order title switch on the same flag. checkTitleTheme runs
 * on every onResume and rereads the stored VipUser, so changes made on other screens show when the
 * user comes back.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.LayoutAnimations;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.AccountInforActivity;
import cn.ralledor.phone.user.ui.ChangePasswordActivity;
import cn.ralledor.phone.user.ui.ModifyPhoneActivity;
import cn.ralledor.phone.user.ui.RiderManagerActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.ui.UserSuggestActivity;

public class HomePageUserActivity extends BaseActivity {

	/**
	 * Store that supplies the VipUser, read once in initContent and again on each header refresh.
	 */
	private PrefsStore preferenceHandle;
	private VipUser user;
	private TextView tv_user_name, tv_user_name_tip, tv_myorder_title;
	@com.ta.a.b
	private LinearLayout ll_user;
	@com.ta.a.b
	private LinearLayout ll_user_unorder, ll_user_evaluation, ll_user_order, ll_change_password, ll_change_phone,
			ll_user_suggestion, ll_user_about, ll_passengers, lv_login;
	@com.ta.a.b
	private LinearLayout user_linear, ll_user_headinfor, ll_user_helper, ll_user_wallet;
	@com.ta.a.b
	private Button btn_logout;

	private LoadingDialog progressDialog;
	private FestivityRequest lotteryServer;
	private ImageView img_user_head, iv_imgjiantou;
	private RelativeLayout rl_login;

	@Override
	public void initContent() {
		// initContent sets the layout before any view is used, and the LoadingDialog is built
		// around the FestivityRequest created just before it.
		setContentView(R.layout.activity_home_user1);
		preferenceHandle = MyApplication.initUserStore();
		user = preferenceHandle.a(VipUser.class);
		lotteryServer = new FestivityRequest();
		progressDialog = new LoadingDialog(this, lotteryServer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkTitleTheme();
		// createLayoutAnimation is called twice with the same interval; the second call builds the
		// animation that is set, and a null result leaves the list without one.
		if (LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval) != null) {

			user_linear.setLayoutAnimation(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval));
		}
	}

	@Override
	public void setListenerAction(View view) {
		// Any view ID without a case, such as ll_user_wallet, is ignored.
		switch (view.getId()) {
		case R.id.ll_user_order:
			// Unlike the other gated rows, the order row falls back to SearchOrderActivity rather
			// than the login screen when the flag is false.
			if (CoachGlobals.isRefreshing)
				openActivity(VipFindOrderActivity.class);
			else
				openActivity(SearchOrderActivity.class);
			break;
		case R.id.ll_user_unorder:
			if (CoachGlobals.isRefreshing)
				openActivity(UnfinishedOrderActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_user_headinfor:
			if (CoachGlobals.isRefreshing)
				openActivity(AccountInforActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_change_phone:
			if (CoachGlobals.isRefreshing)
				openActivity(ModifyPhoneActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_change_password:
			if (CoachGlobals.isRefreshing)
				openActivity(ChangePasswordActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_passengers:
			if (CoachGlobals.isRefreshing)
				openActivity(RiderManagerActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.btn_logout:
			// The login screen is started through the parent activity with request code 4, so the
			// result goes to the hosting activity rather than this tab; this relies on the tab
			// running inside a parent.
			logout();
			Intent intent = new Intent(this, UserLoginAcitivty.class);
			this.getParent().startActivityForResult(intent, 4);
			break;
		case R.id.ll_user:
			// The header row reacts only when the flag is false; when it is true a click does
			// nothing.
			if (!CoachGlobals.isRefreshing)
				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_user_evaluation:
			if (CoachGlobals.isRefreshing)
				openActivity(EvaluateListAllActivity.class);
			else

				openActivity(UserLoginAcitivty.class);
			break;
		case R.id.ll_user_helper:
			// Help, suggestion and about open whatever the flag's value.
			openActivity(HelperListActivity.class);
			break;
		case R.id.ll_user_suggestion:
			openActivity(UserSuggestActivity.class);
			break;
		case R.id.ll_user_about:
			openActivity(AboutBus365Activity.class);
			break;
		}

	}

	private void checkTitleTheme() {
		// The arrow icon and lv_login always have opposite visibility, switched by the flag.
		if (!CoachGlobals.isRefreshing) {
			iv_imgjiantou.setVisibility(View.VISIBLE);
			lv_login.setVisibility(View.GONE);
		} else {
			iv_imgjiantou.setVisibility(View.GONE);
			lv_login.setVisibility(View.VISIBLE);
		}
		// The user is reread here so the header reflects data saved since initContent.
		user = preferenceHandle.a(VipUser.class);
		if (CoachGlobals.isRefreshing) {
			tv_user_name.setText("您好," + "尊敬的会员");
			tv_user_name_tip.setText(getResources().getString(R.string.userlogin_text));
			// Sex values "0", "1" and "2" all pick the same drawable; any other value leaves the
			// previous image in place.
			String sex = user.getSex();
			if ("0".equals(sex)) {
				img_user_head.setImageResource(R.drawable.men);
			} else if ("1".equals(sex)) {
				img_user_head.setImageResource(R.drawable.men);
			} else if ("2".equals(sex)) {
				img_user_head.setImageResource(R.drawable.men);
			}
		} else {
			tv_user_name.setText(getResources().getString(R.string.text_login));
			tv_user_name_tip.setText(getResources().getString(R.string.unlogin_text));
			img_user_head.setImageResource(R.drawable.men);
		}
		// The order title uses misc_orders when the flag is true and misc_orders1 when it is
		// false.
		if (CoachGlobals.isRefreshing) {
			tv_myorder_title.setText(getResources().getString(R.string.misc_orders));
		} else {
			tv_myorder_title.setText(getResources().getString(R.string.misc_orders1));
		}
	}

}
