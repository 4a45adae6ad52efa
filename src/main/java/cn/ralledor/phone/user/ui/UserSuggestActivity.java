/*
 * Collects a suggestion and an optional contact phone, checks both, and submits them through
 * FeedbackApi with SuggestCallback taking the reply; checkTitleTheme shows a success dialog that
 * cannot be cancelled.
 */
package cn.ralledor.phone.user.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.user.auth.FeedbackApi;
import com.ta.a.b;

public class UserSuggestActivity extends BaseActivity {

	@b
	private Button btn_commint;
	private EditText et_suggestcontent, et_suggestcontact;

	private FeedbackApi suggestServer;
	LoadingDialog progressDialog;
	Dialog successDialog;

	@Override
	public void initContent() {

		setTitleBar(getString(R.string.suggest_title), R.drawable.coach_more_head_bg, 0);
		suggestServer = new FeedbackApi();
		// The loading dialog is bound to suggestServer.
		progressDialog = new LoadingDialog(this, suggestServer);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_commint:

			String suggestContent = et_suggestcontent.getText().toString();
			String contact = et_suggestcontact.getText().toString();

			AppLog.error("UserSuggestActivity", "建议:"+suggestContent+"\n联系方式:"+contact);
			// Content is required; the contact may be empty, but when given it must pass
			// ValidationUtil.isPhoneNumber, so an empty contact goes through unchecked.
			if (StringUtils.isNullOrEmpty(suggestContent)) {
				MyApplication.showToast("请先填写宝贵的意见和建议~");
			}else if (!StringUtils.isNullOrEmpty(contact) && !ValidationUtil.isPhoneNumber(contact)) {
				MyApplication.showToast("请输入正确的手机号");
			} else {
				submitSuggest(suggestContent, contact);
			}

			break;

		default:
			break;
		}
	}

	private void submitSuggest(String suggest, String contact) {
		// SuggestCallback is given this activity to act on the reply.
		suggestServer.submitFeedback(suggest, contact,
				new SuggestCallback(this));
	}
	
	
	

	/**
	 * 显示提交建议成功
	 */
	final void checkTitleTheme() {
		// A new dialog is built from R.layout.dialog_fankui on each call; setCancelable(false)
		// keeps back presses and outside taps from closing it, leaving btn_sure's
		// SuccessDialogClickListener as the handler.
		successDialog = new Dialog(this, R.style.updapedialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_fankui, null);
		Button sure = (Button) view.findViewById(R.id.btn_sure);
		sure.setOnClickListener(new SuccessDialogClickListener(this));
		successDialog.setContentView(view);
		successDialog.setCancelable(false);
		successDialog.show();

	}
}
