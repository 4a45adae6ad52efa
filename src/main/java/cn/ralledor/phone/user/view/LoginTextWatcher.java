/*
 * Keeps the login form's controls in step with its text. After every edit, the clear icon is shown
 * only when the trimmed name is non-empty. The login button is set to half alpha unless both
 * trimmed fields have text.
 */
package cn.ralledor.phone.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ralledor.phone.app.util.StringUtils;

class LoginTextWatcher implements TextWatcher {
    final LoginFragment fragment;
    LoginTextWatcher(LoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read from the fragment rather than from s, so the result is the same
        // whichever field changed; for example, a name of only spaces trims to empty and hides the
        // icon.
        if (StringUtils.isNullOrEmpty(fragment.et_name.getText().toString().trim())) {
            fragment.img_clear.setVisibility(View.GONE);
        } else {
            fragment.img_clear.setVisibility(View.VISIBLE);
        }

        // dim the login button until both name and password are filled in
        if (StringUtils.isNullOrEmpty(fragment.et_name.getText().toString().trim())
                || (StringUtils.isNullOrEmpty(fragment.et_password.getText().toString().trim()))) {
            fragment.setLoginAlpha(0.5f);
        } else {
            fragment.setLoginAlpha(1.0f);
        }
    }
}
