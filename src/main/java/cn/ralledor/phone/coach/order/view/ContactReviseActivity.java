/*
 * Revises the order contact in its own activity. On the first onResume it fills the name, ID card,
 * phone and email fields from the "melist" intent extra. setListenerAction checks name, then
 * phone, then email, and checks email only when it is not empty. On success it stores a new
 * OrderContactPerson in the static CoachGlobals.contactPerson, hides the keyboard and finishes.
 * The result reaches other screens through that shared static field, not through an activity
 * result.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;

import java.util.ArrayList;

public class ContactReviseActivity extends BaseActivity {

	@com.ta.a.b
	private Button btn_ok;
	@com.ta.a.b
	private Button btn_cance;

	private ContactListener mListener;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_card_num;
	private EditText et_email;

	private LinearLayout ll1;
	private LinearLayout ll2;

	/**
	 * These hold the texts read on the last OK click and are empty before the first click.
	 */
	private String card = "";
	private String phone = "";
	private String name = "";
	private String email = "";
	/**
	 * Set on the first onResume so that later resumes keep what the user typed.
	 */
	private boolean fieldsFilled = false;
	
	@Override
	public void initContent() {
		setTitleBar("修改联系人", R.drawable.backbutton, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fills the fields from the intent only on the first resume, so edits made before the
		// activity was paused are kept.
		if (fieldsFilled) {
			return;
		}
		fieldsFilled = true;
		final Intent t = getIntent();

		// The extra must be present and hold at least four entries, in the order name, ID card,
		// phone, email. Index 1 goes to the card field and index 2 to the phone field.
		ArrayList<String> melist = t.getStringArrayListExtra("melist");

		et_name.setText(emptyToBlank(melist.get(0)));
		et_phone.setText(emptyToBlank(melist.get(2)));
		et_card_num.setText(emptyToBlank(melist.get(1)));
		et_email.setText(emptyToBlank(melist.get(3)));

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.btn_ok:
			name = et_name.getText().toString();
			// The ID card text is copied into the result as entered; no check is run on it here.
			card = et_card_num.getText().toString();
			phone = et_phone.getText().toString();
			email = et_email.getText().toString();
			// As in the other contact forms, the first failing rule shows its toast and stops the
			// chain.
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("订单联系人姓名不能为空!");
				et_name.requestFocus();
			} else if (ValidationUtil.containsSpace(name)) {
				MyApplication.showToast("订单联系人姓名不可以包含空格,请重新填写!");
				et_name.setFocusable(true);
			} else if (ValidationUtil.containsDigit(name)) {
				MyApplication.showToast("订单联系人姓名不可以包含数字,请重新填写!");
				et_name.setFocusable(true);
			} else if ((ValidationUtil.isLetters(name)) && (name.length() < 4 || (name.length() > 30))) {
				MyApplication.showToast("订单联系人英文姓名4~30个英文!");
				et_name.requestFocus();
			} else if ((ValidationUtil.isChinese(name)) && (name.length() < 2 || (name.length() > 15))) {
				MyApplication.showToast("订单联系人中文姓名2~15个汉字!");
				et_name.requestFocus();
			} else if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("订单联系人手机号不能为空!");
				et_phone.requestFocus();
			} 
			else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("订单联系人手机号不可以包含空格!");
				et_phone.setFocusable(true);
			} else if (ValidationUtil.containsSpecialChar(phone)) {
				MyApplication.showToast("订单联系人手机号不可以包含特殊字符!");
				et_phone.setFocusable(true);
			}
			else if (!ValidationUtil.isPhoneNumber(phone)) {
				MyApplication.showToast("订单联系人手机格式不正确!");
				et_phone.requestFocus();
			} else {
				// 判断邮箱格式
				if (email != null && email.length() > 0){
					if (ValidationUtil.containsSpace(email)) {
						MyApplication.showToast("订单联系人邮箱不可以包含空格!");
						et_email.setFocusable(true);
					} else if (!AccountValidator.isValidEmail(email)) {
						MyApplication.showToast("订单联系人邮箱格式不正确!");
						et_email.requestFocus();
					}else {
						
						OrderContactPerson contactPerson = new OrderContactPerson();
						contactPerson.setPassengerIdnum(card);
						contactPerson.setIssavepassenger("true");
						contactPerson.setPassengeremail(email);
						contactPerson.setPassengername(name);
						contactPerson.setPassengerphone(phone);
						// Writing the static field replaces any contact stored there earlier.
						CoachGlobals.contactPerson = contactPerson;
						// The keyboard is hidden before finish, while the activity still has a
						// focused view.
						checkTitleTheme();
						finish();

					}
				}else {
					OrderContactPerson contactPerson = new OrderContactPerson();
					contactPerson.setPassengerIdnum(card);
					contactPerson.setIssavepassenger("true");
					contactPerson.setPassengeremail(email);
					contactPerson.setPassengername(name);
					contactPerson.setPassengerphone(phone);
					CoachGlobals.contactPerson = contactPerson;
					checkTitleTheme();
					finish();
				}
				
			}
			break;
		}
	}

	/**
	 * Despite its name, this only hides the soft keyboard, using the window token of the currently
	 * focused view.
	 */
	public void checkTitleTheme() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * null值赋予""
	 */
	private String emptyToBlank(String s) {
		// Turns null or empty into "" so the fields never receive null.
		return StringUtils.isNullOrEmpty(s) ? "" : s;
	}

}
