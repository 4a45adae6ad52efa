/*
 * Lets the user replace the bound phone number with a new one confirmed by an SMS code.
 * initContent sets up the user object, the bound number in phonenum and the UserAccountApi
 * instance. Both button paths then share them, so initContent must run before any click. The
 * get-code path validates the typed number and asks the API to send a code. The commit path
 * validates number and code again, then submits both with the user id; replies go to the handler
 * objects passed in.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.auth.UserAccountApi;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;

public class ModifyPhoneActivity extends BaseActivity {

    LoadingDialog dialog;
    @b
    private EditText et_check_code;
    @b
    private EditText et_phone_num;

    private UserAccountApi server;
    int timeCount = 0;
    CountDownTimer downTime;
    private String phonenum;
    VipUser user;
    @b
    Button btn_get_code;
    @b
    private TextView tv_bindphonenum;
    @b
    private Button tv_resetphone_commit;
    private String displayPhone;
    PrefsStore preferenceHandle;

    @Override
    public void initContent() {
        setTitleBar(getString(R.string.account_modify_phone), R.drawable.top_back, 0);
        preferenceHandle = MyApplication.initUserStore();
        server = new UserAccountApi();
        // Built around the same server instance the clicks use, so it has to come after server is
        // created.
        dialog = new LoadingDialog(this, server);   //用来设置加载时的dialog
        user = preferenceHandle.a(VipUser.class);
        phonenum = user.getPhonenum();
        getString(R.string.sms_time_count);
        // An empty value and the literal text "null" both count as no bound number; a stored
        // "null" is therefore shown as 无, not as the word null.
        if (TextUtils.isEmpty(phonenum) || "null".equals(phonenum)) {
            displayPhone = "无";
        } else {
            displayPhone = phonenum;
        }
        // The sentence gets one colour and the number, substituted at %1$s, another; Html.fromHtml
        // turns the markup into styled text for the TextView.
        tv_bindphonenum.setText(Html.fromHtml(String.format("<html>" +
                "<body>" +
                "<font color=\"#27292b\">" +
                " 通过绑定手机，可以在示例出行平台进行相关安全操作；您当前绑定号码" +
                "</font>" +
                "<font color=\"#1D6FD6\">%1$s</font>" +
                "</body>" +
                "</html>", displayPhone)));
    }

    /**
     * 修改手机、获取验证码
     */
    @Override
    public void setListenerAction(View v) {
        String code;
        switch (v.getId()) {
            // The phone checks run first, in order: same as bound number, empty, spaces, format.
            // The first failure shows a toast and stops.
            case R.id.tv_resetphone_commit:
                code = et_check_code.getText().toString();
                String newphone = et_phone_num.getText().toString();
                // phonenum here is the field holding the bound number, so typing the same digits
                // as stored stops before any other check.
                if (phonenum != null && phonenum.equals(newphone)) {
                    MyApplication.showToast("当前号码就是绑定号码");
                    et_phone_num.setFocusable(true);
                    return;
                }

                if (TextUtils.isEmpty(newphone)) {
                    MyApplication.showToast("请输入手机号码");
                    et_phone_num.setFocusable(true);
                    return;
                }
                if (ValidationUtil.containsSpace(newphone)) {
                    MyApplication.showToast("手机号码不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                }

                if (!AccountValidator.isPhoneNumber(newphone)) {
                    MyApplication.showToast("手机号码格式不正确");
                    et_phone_num.requestFocus();
                    return;
                }

                //获取到输入手机号码用于绑定
                user.setPhonenum(newphone);

                if (TextUtils.isEmpty(code)) {
                    MyApplication.showToast("请输入校验码");
                    et_check_code.setFocusable(true);
                    return;
                }
                if (ValidationUtil.containsSpace(code)) {
                    MyApplication.showToast("校验码不可以包含空格,请重新填写");
                    et_check_code.setFocusable(true);
                    return;
                }
                // The code must be exactly six digits: "123456" passes, while "12345" or "12345a"
                // fails.
                if (!code.matches("^\\d{6}$")) {
                    MyApplication.showToast("校验码填写错误，请重新输入");
                    et_check_code.setFocusable(true);
                    return;
                }
                // Sends the code, the new number and the user id, with handler as the reply
                // target; the code box is cleared right after, so a retry needs the code typed
                // again.
                server.sendVerifyCode(code, newphone, user.getUserid(), handler);
                et_check_code.setText("");
                break;
            case R.id.btn_get_code:

                // This local shadows the field of the same name, which is why the bound-number
                // check below reads it through this.phonenum.
                String phonenum = et_phone_num.getText().toString();
                // Unlike the commit path, emptiness is checked here before the bound-number
                // comparison.
                if (TextUtils.isEmpty(phonenum)) {
                    MyApplication.showToast("请输入手机号码");
                    et_phone_num.setFocusable(true);
                    return;
                }

                if (this.phonenum != null && this.phonenum.equals(phonenum)) {
                    MyApplication.showToast("当前号码就是绑定号码");
                    et_phone_num.setFocusable(true);
                    return;
                }

                if (ValidationUtil.containsSpace(phonenum)) {
                    MyApplication.showToast("手机号码不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                }

                // The format check on this path goes through ValidationUtil, while the commit path
                // uses AccountValidator.
                if (!ValidationUtil.isPhoneNumber(phonenum)) {
                    MyApplication.showToast("手机号码格式不正确");
                    et_phone_num.requestFocus();
                    return;
                }

                sendVerifyCode(phonenum);
                break;
            default:
                break;
        }

    }


    /**
     * Reply target for the commit submission, created with a reference to this activity.
     */
    private TypedResultHandler<String> handler = new ModifyPhoneHandler(this);

    /**
     * Resets timeCount to 180, then asks the API to verify the given number, passing a fresh
     * ModifyPhoneCodeHandler for the reply.
     */
    @SuppressLint("HandlerLeak")
    private void sendVerifyCode(String phone) {
        timeCount = 180;
        server.verifyPhone(phone, new ModifyPhoneCodeHandler(this));

    }

}
