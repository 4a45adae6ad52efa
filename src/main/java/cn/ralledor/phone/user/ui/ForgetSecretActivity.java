/*
 * Runs a password reset through LoginApi with ForgetSecretHandler in three taps. The user enters a
 * phone number or email and requests a code, then submits a six-digit code, and finally sets a new
 * password. The phone field keeps the account from the last code request or code submission, and
 * the final step sends that stored value rather than rereading the input. Each button branch
 * validates its inputs in an else-if chain and shows at most one toast per tap.
 */
package cn.ralledor.phone.user.ui;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.a.b;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.user.auth.LoginApi;
import cn.ralledor.phone.user.auth.LoginHandler;

public class ForgetSecretActivity extends BaseActivity{//忘记密码
	
	@b
	private EditText et_phone_num;
	@b
	private EditText et_repassword;
	@b
	private EditText et_check_code;
	@b
	private EditText et_password;
	@b
	Button btn_get_code;
	@b
	private Button btn_commit1;
	@b
	private Button btn_commit2;
	@b
	LinearLayout ll_rp_one;//忘记密码界面
	@b
	LinearLayout ll_rp_two;//设置密码界面
	private LinearLayout ll_time_count;
	@b
	private TextView tv_time_count;
	private String html;
	private LoginApi loginServer;
	LoadingDialog progressDialog;
	/**
	 * Starts empty and is overwritten by the get-code and next-step branches; the finish branch
	 * reuses it as it stands.
	 */
	private String phone ="";
	private CountDownTimer downTime;
	/**
	 * Formatted into the time_count text in initContent.
	 */
	int timeCount = 180;
	private LoginHandler handler = new ForgetSecretHandler(this);
	

	@Override
	public void initContent() {
		// This class's showToast writes into the title bar, so this line sets the screen title.
		showToast(getString(R.string.forgot_secret));
		loginServer = new LoginApi();
		progressDialog = new LoadingDialog(this, loginServer);
		String text = getString(R.string.time_count);
		// time_count is used as a format string with one argument and HTML markup, filled with
		// timeCount.
		tv_time_count.setText(Html.fromHtml(String.format(text, timeCount)));
		ll_time_count.setVisibility(View.GONE);
	} 
	
	
	@Override
	public void setListenerAction(View view) {
		switch(view.getId()){
		case R.id.btn_get_code:
			phone = et_phone_num.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入用户名");
				et_phone_num.requestFocus();
			} else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("用户名不可以包含空格,请重新填写");
				et_phone_num.setFocusable(true);	
			} else if (AccountValidator.isPhoneNumber(phone) || AccountValidator.isValidEmail(phone)){
				// Accepts a phone number or an email; btn_get_code is then disabled and is not
				// re-enabled anywhere in this class.
				loginServer.loginWithUsername(phone,handler);  
				btn_get_code.setEnabled(false);
			} else {
				MyApplication.showToast("用户名格式不正确");
				et_phone_num.requestFocus();
			}
			break;
		case R.id.btn_commit2://下一步
			
			phone = et_phone_num.getText().toString();
			String code = et_check_code.getText().toString();
			
			if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入用户名");
				et_phone_num.requestFocus();
			}  else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("用户名不可以包含空格,请重新填写");
				et_phone_num.setFocusable(true);	
			} else if (!ValidationUtil.isPhoneNumber(phone) && !AccountValidator.isValidEmail(phone)){
				MyApplication.showToast("用户名格式不正确");
				et_phone_num.requestFocus();
			} else if (TextUtils.isEmpty(code)) {
				MyApplication.showToast("请输入校验码");
				et_check_code.requestFocus();
			} else if (ValidationUtil.containsSpace(code)) {
				MyApplication.showToast("校验码不可以包含空格,请重新填写");
				et_check_code.setFocusable(true);	
			} else if (code.matches("^\\d{6}$")) {	
				// Reached only for exactly six ASCII digits; for example "12345" or "12a456" goes
				// to the error toast instead.
				loginServer.loginWithCheckCode(phone, code, handler);
				// Cleared right after sending, so a rejected code must be typed again.
				et_check_code.setText("");
			} else {
				MyApplication.showToast("校验码填写错误，请重输入");
			} 
			break;
		case R.id.btn_commit1://完成
			String newpass = et_password.getText().toString();
			String surepass = et_repassword.getText().toString();
			// Example: "pass1" (5) fails the 6–20 check, which clears both password fields and
			// refocuses the first.
			int len = newpass.length();
			if (TextUtils.isEmpty(newpass)) {
				MyApplication.showToast("请设置新密码");
			} else if (ValidationUtil.containsSpace(newpass)) {
				MyApplication.showToast("密码不可以包含空格,请重新填写");
				et_password.setFocusable(true);	
			} else	if (len < 6 || len > 20) {
				MyApplication.showToast("密码长度应为6~20个字符");
				et_password.setText("");
				et_repassword.setText("");
				et_password.requestFocus();
			} else if (TextUtils.isEmpty(surepass)) {
				MyApplication.showToast("请再次输入密码");
				et_repassword.requestFocus();
			} else if (newpass != null && !newpass.equals(surepass)) {
				MyApplication.showToast("两次密码输入不一致");
				et_password.setText("");
				et_repassword.setText("");
				et_password.requestFocus();
			} else {
				// phone comes from the earlier steps, not from the field, and is passed as both
				// the first and second argument.
				loginServer.updatePassword(phone, phone, newpass, handler);	
			}
			break;	
		}	
	}

	/**
	 * Shows msg as the title-bar text with the back_gray icon instead of raising a toast.
	 */
	final void showToast(String msg){
		setTitleBar(msg,R.drawable.back_gray,0);
	}
}
