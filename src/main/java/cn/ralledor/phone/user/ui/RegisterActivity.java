/*
 * Registers a new account in two steps, each shown in its own panel. Step one validates phone and
 * password and sends them to UserRegistrar, along with a rebate number if one is typed. Step two
 * takes the six-digit SMS code and submits it with userId and phone. Replies come through
 * RegisterCodeHandler, built with this activity. If the Intent already has a valid phone and a
 * userId, initContent jumps to step two and requests an SMS. Both steps read the shared phone
 * field, so step two sends whatever step one or the Intent stored last.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.auth.LoginApi;
import cn.ralledor.phone.user.auth.UserRegistrar;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;

public class RegisterActivity extends BaseActivity {
    @b
    private EditText et_phone_num;
    @b
    private EditText et_password;
    @b
    private EditText et_repassword;
    @b
    private Button btn_commit;


    @b
    private EditText et_kickback; // 返现电话号码


    /**
     * 获取手机校验码按钮
     */
    @b
    Button btn_get_code;
    /**
     * 校验码
     */
    @b
    EditText et_check_code;

    /**
     * 注册代码按钮
     */
    @b
    private Button btn_register;
    /**
     * 验证码发送成功
     */
    @b
    private TextView tv_phone_num;
    @b
    private TextView tv_time_count;
    @b
    private LinearLayout ll_register_one;
    @b
    private LinearLayout ll_register_two;

    /**
     * Created during field initialisation, so the registrar and its handler exist before
     * initContent runs.
     */
    private UserRegistrar server = new UserRegistrar(new RegisterCodeHandler(this));

    private LoginApi loginServer;
    LoadingDialog mProgressDialog;
    int timeCount;
    String userId;
    VipUser vipUser;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 tags the returned data with goto HomeGroupActivity and 101 with MyBus365; any
        // other code passes it on untouched, and in every case this screen returns it with result
        // 1 and finishes.
        if(resultCode==100){
            data.putExtra("goto", "HomeGroupActivity");
          }else if(resultCode==101){
            data.putExtra("goto", "MyBus365");
         }
        setResult(1, data);
        finish();
    }

    @Override
    public void initContent() {
        showLoading(getString(R.string.register_title));
        loginServer = new LoginApi();
        // The rebate phone field is made visible only in one-way mode; otherwise it keeps the
        // layout's visibility.
        if (CoachGlobals.isOneWay) {

            et_kickback.setVisibility(View.VISIBLE);
        }
        // Starts on panel one; checkTitleTheme is what swaps to panel two.
        this.ll_register_one.setVisibility(View.VISIBLE);
        this.ll_register_two.setVisibility(View.GONE);
        mProgressDialog = new LoadingDialog(this, loginServer); //用来设置加载时的dialog
        Intent intent = getIntent();
        // Intent values replace the empty defaults and may be null; skipping to step two needs
        // both a valid phone and a non-null userId.
        phone = intent.getStringExtra("phone");
        userId = intent.getStringExtra("userId");
        password = intent.getStringExtra("password");
        if (ValidationUtil.isPhoneNumber(phone) && userId != null) {
            loadLayoutByClassName();
            checkTitleTheme();
        }
    }

    private void showLoading(String title) {
        setTitleBar(title, R.drawable.top_back, 0);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                phone = et_phone_num.getText().toString();
                password = et_password.getText().toString();
                String revPassword = et_repassword.getText().toString();
                String kick = et_kickback.getText().toString();
                // Taken before the emptiness check, but an empty password is rejected there before
                // the length rule below is reached.
                int length = password.length();
                String deviceInfo = MyApplication.getDeviceInfo();
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.showToast("请输入手机号码");
                    et_phone_num.requestFocus();
                    return;
                }
                if (ValidationUtil.containsSpace(phone)) {
                    MyApplication.showToast("输入不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                }
                if (!ValidationUtil.isPhoneNumber(phone)) {
                    MyApplication.showToast("请输入11位有效手机号码");
                    et_phone_num.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    MyApplication.showToast("请设置登录密码");
                    et_password.requestFocus();
                    return;
                }
                if (ValidationUtil.containsSpace(password)) {
                    MyApplication.showToast("密码不可以包含空格,请重新填写");
                    et_password.setFocusable(true);
                    return;
                }
                // Length must be 6 to 20 inclusive: 6 or 20 passes, while 5 or 21 clears the field
                // and refocuses it; the confirmation is compared only once the length passes.
                if (length >= 6 && length <= 20) {
                    if (TextUtils.isEmpty(revPassword)) {
                        MyApplication.showToast("请再次输入密码");
                        et_repassword.requestFocus();
                        return;
                    }
                    if (password != null && !password.equals(revPassword)) {
                        MyApplication.showToast("两次密码输入不一致");
                        et_repassword.setText("");
                        et_repassword.requestFocus();
                        return;
                    }
                } else {
                    MyApplication.showToast("密码长度应为6~20个字符");
                    et_password.setText("");
                    et_password.requestFocus();
                    return;
                }
                // A non-empty rebate number goes to register along with the account data;
                // otherwise checkUser gets only phone, password and device info.
                if (!TextUtils.isEmpty(kick))
                    server.register(phone, password, kick, deviceInfo);
                else
                    server.checkUser(phone, password, deviceInfo);
                break;
            case R.id.btn_register:
                String vetiryCode = et_check_code.getText().toString();
                if (TextUtils.isEmpty(vetiryCode)) {
                    MyApplication.showToast("请输入短信校验码");
                    return;
                }

                if (ValidationUtil.containsSpace(vetiryCode)) {
                    MyApplication.showToast("校验码不可以包含空格,请重新填写");
                    et_check_code.setFocusable(true);
                    return;
                }
                // Exactly six digits: "012345" is submitted, "12345" shows an error; the field is
                // cleared after submission.
                if (vetiryCode.matches("^\\d{6}$")) {
                    server.submitVerifyCode(userId, phone, vetiryCode);
                    et_check_code.setText("");
                } else {
                    MyApplication.showToast("校验码输入不正确");
                    return;
                }
                break;
            case R.id.btn_get_code:
                // Requests a fresh SMS for the number last stored in phone.
                loadLayoutByClassName();
                break;
            default:
                break;
        }

    }

    /**
     * Sets the verification title and a coloured message naming phone, then hides panel one and
     * shows panel two.
     */
    public void checkTitleTheme() {
        showLoading(getString(R.string.validate_phone_hint));
        String text = String.format("<html>" +
                "<body>" +
                "<font color=\"#27292b\">" +
                "示例出行平台已经向您的手机" +
                "</font> " +
                "<font color=\"#E73716\">%1$s</font>" +
                "<font color=\"#27292b\">" +
                "发送了校验码短信,请注意查收！" +
                "</font>" +
                "</body>" +
                "</html>", phone);
        tv_phone_num.setText(Html.fromHtml(text));
        ll_register_one.setVisibility(View.GONE);
        ll_register_two.setVisibility(View.VISIBLE);
    }

    /**
     * The get-code button is disabled and shows the 180-second count before the SMS request, so
     * another tap cannot start a second request. The same count is then written into tv_time_count
     * through the sms_time_count template.
     */
    final void loadLayoutByClassName() {
        btn_get_code.setEnabled(false);
        btn_get_code.setClickable(false);
        btn_get_code.setBackgroundResource(R.drawable.check_code_button_disable);
        timeCount = 180;
        btn_get_code.setText(String.format(getString(R.string.sms_revalidate_time_count), timeCount));
        server.requestSms(phone);

        String template = getString(R.string.sms_time_count);
        tv_time_count.setText(Html.fromHtml(String.format(template, timeCount)));
    }

    /**
     * Empty until step one or the Intent fills them; both steps read these values.
     */
    String phone = "";
    String password = "";
}
