/*
 * Edits the order contact person inside a fragment. initData prefills the name, phone, ID card and
 * email fields from the host activity's message object and then puts focus on the phone field.
 * onFocusChange collapses layout blocks while the name or phone field has focus and restores them
 * when focus leaves. onClick checks the fields in a fixed order (name, ID card, phone, email) and
 * stops at the first failure with a toast. When all checks pass, it pops the fragment, returns a
 * new OrderContactPerson to the activity with code 1 and passes the same object to the user store.
 */
package cn.ralledor.phone.coach.order.view;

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
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.api.PrefsStore;

public class ContactFragment extends BaseFragment implements View.OnFocusChangeListener {

	@com.ta.a.b
	private Button btn_ok;
	@com.ta.a.b
	private Button btn_cance;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_card_num;
	private EditText et_email;
	private LinearLayout ll1;
	private LinearLayout ll2;

	@Override
	protected void initData() {
		// A non-null message must be an OrderContactPerson; any other type fails the cast below.
		Object msg = activity.getMsg();
		if (msg != null) {
			OrderContactPerson orderContactPerson = (OrderContactPerson) msg;
			// Each value goes through emptyToBlank, so a null getter result shows as an empty
			// field instead of reaching setText.
			et_name.setText(emptyToBlank(orderContactPerson.getPassengername()));
			et_phone.setText(emptyToBlank(orderContactPerson.getPassengerphone()));
			et_card_num.setText(emptyToBlank(orderContactPerson.getPassengerIdnum()));
			et_email.setText(emptyToBlank(orderContactPerson.getPassengeremail()));
		}
		// If this fragment is registered as the phone field's focus listener, this also collapses
		// ll1 through onFocusChange.
		et_phone.requestFocus();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_name:
			if (hasFocus) {
				// Zero-size params hide ll2 only while the name field is focused. The else branch
				// restores it with fresh match_parent by wrap_content params.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
				ll2.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ll2.setLayoutParams(lp);
			}
			break;

		// Phone focus changes nothing of its own and only reaches the shared ll1 handling below.
		case R.id.et_phone:
			break;

		default:
			// Views other than the two handled fields return here, so ll1 is left as it is.
			return;
		}
		// Both handled fields also collapse or restore ll1
		if (hasFocus) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
			ll1.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll1.setLayoutParams(lp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.btn_cance:
			// Cancel discards the entered text; nothing is sent back to the activity.
			getFragmentManager().popBackStack();
			hideKeyboard();
			break;
		// 确定
		case R.id.btn_ok:
			String name = et_name.getText().toString();
			String id_card = et_card_num.getText().toString();
			String phone = et_phone.getText().toString();
			String email = et_email.getText().toString();
			// Only the first failing check runs per click, so the user sees one message at a time.
			// For example, "Li Ming" stops at the space check and "Tom" stops at the English
			// length rule, because isLetters is true and the length is 3, below 4.
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请输入姓名");
				et_name.requestFocus();
			} else if (ValidationUtil.containsSpace(name)) {
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				// This branch and the other setFocusable branches only make the field focusable;
				// they do not move focus the way the requestFocus branches do.
				et_name.setFocusable(true);
			} else if (ValidationUtil.containsDigit(name)) {
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
			} else if ((ValidationUtil.isLetters(name)) && ((name.length() < 4) || (name.length() > 30))) {
				MyApplication.showToast("英文姓名4~30个英文");
				et_name.requestFocus();
			} else if ((ValidationUtil.isChinese(name)) && ((name.length() < 2) || (name.length() > 15))) {
				MyApplication.showToast("中文姓名2~15个汉字");
				et_name.requestFocus();
			} else if (TextUtils.isEmpty(id_card)) {
				MyApplication.showToast("请输入身份证号码");
				et_card_num.requestFocus();
			} else if (ValidationUtil.containsSpace(id_card)) {
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card_num.setFocusable(true);
			} else if (ValidationUtil.containsSpecialChar(id_card)) {
				MyApplication.showToast("身份证号码不可以包含特殊字符,请重新填写");
				et_card_num.setFocusable(true);
			} else if (!IdCardValidator.isValid(id_card)) {
				MyApplication.showToast("请输入18位合法证件号");
				et_card_num.requestFocus();
			} else if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入手机号");
				et_phone.requestFocus();
			} else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("手机号不可以包含空格,请重新填写");
				et_phone.setFocusable(true);
			} else if (ValidationUtil.containsSpecialChar(phone)) {
				MyApplication.showToast("手机号不可以包含特殊字符,请重新填写");
				et_phone.setFocusable(true);
			} else if (!ValidationUtil.isPhoneNumber(phone)) {
				MyApplication.showToast("手机格式不正确");
				et_phone.requestFocus();
			} else if (TextUtils.isEmpty(email)) {
				MyApplication.showToast("请输入邮箱");
				et_email.requestFocus();
			} else if (ValidationUtil.containsSpace(email)) {
				MyApplication.showToast("邮箱不可以包含空格,请重新填写");
				et_email.setFocusable(true);
			} else if (!AccountValidator.isValidEmail(email)) {
				MyApplication.showToast("邮箱格式不正确");
				et_email.requestFocus();
			} else {
				// The fragment is popped before the result is built; setMsg and the store call
				// below still run in the same click.
				getFragmentManager().popBackStack();
				OrderContactPerson contactPerson = new OrderContactPerson();
				contactPerson.setPassengerIdnum(id_card);
				// The save flag is stored as the string "true", not as a boolean.
				contactPerson.setIssavepassenger("true");
				contactPerson.setPassengeremail(email);
				contactPerson.setPassengername(name);
				contactPerson.setPassengerphone(phone);
				activity.setMsg(contactPerson, 1);
				PrefsStore mUserStore = MyApplication.initUserStore();
				mUserStore.a(contactPerson);
				hideKeyboard();
			}
			break;
		}

	}

	public void hideKeyboard() {
		// Hides the soft keyboard using the window token of whatever view the activity currently
		// has focused.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	private String emptyToBlank(String s) {
		// Turns null or empty into "" and leaves every other string as it is.
		return StringUtils.isNullOrEmpty(s) ? "" : s;
	}
}
