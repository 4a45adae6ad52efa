/*
 * Shows the account menu and opens the profile, rider, phone-change and password-change screens,
 * each sliding in from the right. The title bar gets a logout action when
 * CoachGlobals.isRefreshing is set, or when setMsg later reports code 50 or 51. When the flag is
 * not set, initContent shows the login fragment instead. onResume re-reads the user every time the
 * screen comes back, and the password row follows that user's username.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;

public class MyBus365Activity extends BaseActivity {

    @b
    private View ll_change_password;
    @b
    private View ll_change_phone;
    @b
    private View ll_user;
    @b
    private View ll_passengers;
    private VipUser user;
    private PrefsStore preferenceHandle;

    @Override
    public void initContent() {
        // With the flag set, the right title button reads 注销 and leads to logout in onClick;
        // without it the plain title is used and the login fragment is shown.
        if (CoachGlobals.isRefreshing) {
            setTitleBarWithText("账户信息", "", "注销", R.drawable.top_back, 0);
        } else {
            setTitleBar("账户信息", R.drawable.top_back, 0);
            showLoginFragment();
        }
        preferenceHandle = MyApplication.initUserStore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume rather than once in initContent, so the username check below
        // uses the user stored when the screen returns.
        user = preferenceHandle.a(VipUser.class);
        String username = user.getUsername();
        // Usernames that are emails or phone numbers leave the password row untouched. Any other
        // username gets the row disabled and drawn with the pressed colour.
        if (AccountValidator.isValidEmail(username) || AccountValidator.isPhoneNumber(username)) {

        } else {
            ll_change_password.setClickable(false);
            ll_change_password.setBackgroundResource(R.color.button_press);
            ll_change_password.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setMsg(Object msg, int code) {
        super.setMsg(msg, code);
        // Code 50 disables the password row and code 51 makes it clickable with the selector
        // background; both switch on the logout title, and any other code gets only the base
        // handling.
        if (code == 50) {
            ll_change_password.setClickable(false);
            ll_change_password.setBackgroundResource(R.color.button_press);
            ll_change_password.setVisibility(View.VISIBLE);
            setTitleBarWithText("账户信息", "", "注销", R.drawable.top_back, 0);
        } else if (code == 51) {
            ll_change_password.setClickable(true);
            ll_change_password.setBackgroundResource(R.color.jcface__selector);
            ll_change_password.setVisibility(View.VISIBLE);
            setTitleBarWithText("账户信息", "", "注销", R.drawable.top_back, 0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and consumes the key; every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_positive:
                // logout is called first and the screen closes afterwards.
                logout();
                finish();
                break;
            case R.id.tv_topbar_left:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_user:
                openActivitySliding(AccountInforActivity.class);
                break;
            case R.id.ll_passengers:
                openActivitySliding(RiderManagerActivity.class);
                break;
            case R.id.ll_change_phone:
                openActivitySliding(ModifyPhoneActivity.class);
                break;
            case R.id.ll_change_password:
                openActivitySliding(ChangePasswordActivity.class);
                break;
        }
    }

    /**
     * A null class is ignored; overridePendingTransition follows startActivity directly so the
     * right-in, left-out animation applies to this launch.
     */
    private void openActivitySliding(Class<?> cls) {
        if (cls == null)
            return;
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

}
