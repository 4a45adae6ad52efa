/*
 * Handles the results of the login request sent from LoginFragment. If login fails for a
 * phone-number account, registration opens with the entered credentials, and its result returns to
 * the fragment's onActivityResult; any other account gets a toast. On success it stops the code
 * countdown, stores the user, fills empty contact-person fields and pops the login fragment. It
 * then posts message 3 and then 51 or 50 to the activity, and navigates by activity type,
 * loginCallback or targetPage.
 */
package cn.ralledor.phone.user.view;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.auth.LoginHandler;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.MyBus365Activity;
import cn.ralledor.phone.user.ui.RegisterActivity;
import cn.ralledor.xjphone.R;

class LoginResultHandler extends LoginHandler {
	final LoginFragment fragment;

	LoginResultHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onResetPassword(ResetPasswordUse data) {}
	
	@Override
	protected void onTimeout() {}

	@Override
	protected void onLoginFailure(String userId) {
		// Registration starts with request code 1 and gets userId, phone and password as extras,
		// so the new account can log in as soon as it returns.
		if (ValidationUtil.isPhoneNumber(fragment.phone)) {
			Intent intent = new Intent(fragment.activity, RegisterActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("phone", fragment.phone);
			intent.putExtra("password", fragment.password);
			// 用户没有注册
			fragment.startActivityForResult(intent, 1);
		} else {
			MyApplication.showToast("请您在网站上激活该用户");
		}
	}

	@Override
	protected void onStart() {}

	@Override
	protected void onFinish() {}

	@Override
	protected void onOtherMessage(Message message) {}

	@Override
	protected void onLoginSuccess(VipUser data) {
		// Clearing startCityCode stops the WeChat token request in onResume, setting isRefreshing
		// blocks the QQ login call, and clearing dHandler ends any running code countdown.
		CoachGlobals.isReady = false;
		fragment.dHandler.removeCallbacksAndMessages(null);
		CoachGlobals.startCityCode = null;
		CoachGlobals.isRefreshing = true;
		PrefsStore use = MyApplication.initUserStore();
		use.a(data);
		String username = data.getUsername();
		MyApplication.setUserStore(use);
		MyApplication.showToast("登录成功");
		// 完善信息 //乘车人默认为本人信息
		if (CoachGlobals.contactPerson.getPassengername() == null
				|| CoachGlobals.contactPerson.getPassengername().length() == 0) {
			// Each contact field is filled from the user only when it is null or empty, so entries
			// already made are kept.
			CoachGlobals.contactPerson.setPassengername(data.getRealname());
		}
		if (CoachGlobals.contactPerson.getPassengerphone() == null
				|| CoachGlobals.contactPerson.getPassengerphone().length() == 0) {
			CoachGlobals.contactPerson.setPassengerphone(data.getPhonenum());
		}
		if (CoachGlobals.contactPerson.getPassengerIdnum() == null
				|| CoachGlobals.contactPerson.getPassengerIdnum().length() == 0) {
			CoachGlobals.contactPerson.setPassengerIdnum(data.getIdnum());
		}
		if (CoachGlobals.contactPerson.getPassengeremail() == null
				|| CoachGlobals.contactPerson.getPassengeremail().length() == 0) {
			CoachGlobals.contactPerson.setPassengeremail(data.getEmail());
		}
		// 登录成功后页面的跳转
		fragment.getFragmentManager().popBackStack();
		fragment.activity.setMsg(data, 3);
		// Message 51 goes to phone-number or email accounts and 50 to any other account, in both
		// cases after message 3.
		if(AccountValidator.isPhoneNumber(username)||AccountValidator.isValidEmail(username)){
			fragment.activity.setMsg(data, 51);
		}else{
			fragment.activity.setMsg(data, 50);
		}
		// 登录后的下一步跳转
		fragment.activity.setTitleBar("登录", R.drawable.btn_back, 0);
		// The order of checks is activity type first, then loginCallback, then targetPage; only
		// the last branch reads targetPage.
		if (fragment.activity instanceof cn.ralledor.phone.coach.order.ui.OrderActivity) {
			fragment.activity.setTitle(fragment.getString(R.string.order_list));
			fragment.hideKeyboard();
		} else if (fragment.activity instanceof MyBus365Activity) {
			fragment.activity.setTitle("账户信息");
		} else if (fragment.activity instanceof VipFindOrderActivity) {
			fragment.activity.setTitle("汽车票订单");
		} else if (LoginFragment.loginCallback != null) {
			LoginFragment.loginCallback.onFinished();
		} else {
			if ("HomeGroupActivity".equals(LoginFragment.targetPage)) {
				fragment.activity.openActivity(HomeGroupActivity.class);
			} else if ("MyBus365".contains(LoginFragment.targetPage)) {
				Intent intent = new Intent();
				intent.setClass(fragment.activity, HomeGroupActivity.class);
				intent.putExtra("homegroup_tag", 4);
				fragment.startActivity(intent);
			} else {
				fragment.activity.finish();
			}
		}
	}

	@Override
	protected void onErrorMessage(String message) {
		// Shows the message in the loading dialog only while the fragment is attached to an
		// activity.
		if (fragment.activity != null) {
			fragment.progressDialog.show(message);
		}
	}

	@Override
	protected void onServerError(String message) {
		try {
			// Any exception from dismissing the dialog is printed rather than passed on.
			fragment.progressDialog.dismiss(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRetry() {}
	
	@Override
	protected void onDynamicSent(String message) {}

	@Override
	protected void onFailure() {
		// Clears the password field so the user must type it again.
		fragment.et_password.setText("");
	}
	
}
