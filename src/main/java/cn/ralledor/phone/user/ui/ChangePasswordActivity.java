/*
 * Validates an old password, a new one and its confirmation, then calls
 * UserAccountApi.changePassword for the user taken from preferenceHandle, with
 * ChangePasswordHandler taking the response. The checks form one else-if chain, so each tap shows
 * at most one toast and the request goes out only when all of them pass.
 */
package cn.ralledor.phone.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ta.a.b;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.auth.UserAccountApi;
import cn.ralledor.phone.user.bean.VipUser;

/**修改密码**/
public class ChangePasswordActivity extends BaseActivity{
	@b
	private EditText et_secret_old;
	@b
	private EditText et_secret_new;
	@b
	private EditText et_secret_reset;
	@b
	private Button btn_commit_reset;
	private UserAccountApi server;
	PrefsStore preferenceHandle;
	private TypedResultHandler<String> handler = new ChangePasswordHandler(this);
	LoadingDialog dialog;
	VipUser user;
	
	/**
	 * user must be set here before any submit, because the request reads its userid and username.
	 */
	@Override
	public void initContent() {
		//默认信息
		setTitleBar(getString(R.string.changepassword), R.drawable.back_gray,0);
		server = new UserAccountApi();
		dialog = new LoadingDialog(this, server);
		preferenceHandle = MyApplication.initUserStore();
		user = preferenceHandle.a(VipUser.class);
		user.getUsername();//手机号
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_commit_reset:
			String oldsecret = et_secret_old.getText().toString();
			String newsecret = et_secret_new.getText().toString();
			String confirm = et_secret_reset.getText().toString();
			// Lengths count chars; for example "abc12" gives 5, which fails the 6–20 check below,
			// clears the old-password field and refocuses it.
			int oldlen = oldsecret.length();
			int newlen = newsecret.length();
			
			// Old-password checks run first, then the new password, then the confirmation; each
			// failure touches only its own field, if any.
			if (TextUtils.isEmpty(oldsecret)) {
				MyApplication.showToast("请输入旧密码");
				et_secret_old.setFocusable(true);
				et_secret_old.setText("");
			} else if (ValidationUtil.containsSpace(oldsecret)) {
				MyApplication.showToast("旧密码不可以包含空格,请重新填写");
				et_secret_old.setFocusable(true);
				et_secret_old.setText("");
			} else if (oldlen < 6 || oldlen > 20) {
				MyApplication.showToast("密码长度应为6~20个字符");
				et_secret_old.setText("");
				et_secret_old.requestFocus();
			} else if (TextUtils.isEmpty(newsecret)) {
				MyApplication.showToast("请输入新密码");
				et_secret_new.requestFocus();
			} 
			else if (ValidationUtil.containsSpace(newsecret)) {
				MyApplication.showToast("新密码不可以包含空格,请重新填写");
				et_secret_new.setFocusable(true);
				et_secret_new.setText("");
			}
			else if (newlen < 6 || newlen > 20) {
				MyApplication.showToast("新密码长度应为6~20个字符");
				et_secret_new.setText("");
				et_secret_new.requestFocus();
			} else if (TextUtils.isEmpty(confirm)) {
				MyApplication.showToast("请输入确认密码");
			} else if (newsecret != null && !newsecret.equals(confirm)) {
				// Example: new "abc123" and confirm "abc124" differ, so only the confirmation
				// field is cleared and focused.
				MyApplication.showToast("两次密码输入不一致");
				et_secret_reset.setText("");
				et_secret_reset.requestFocus();
			} else {			
				// Reached only when every check above passes; the ids come from user and the
				// passwords straight from the fields.
				server.changePassword(user.getUserid(), user.getUsername(), oldsecret, newsecret, handler);
			}
			break;
		}
	}


}
