/*
 * Handles taps on login-screen views for one fragment, choosing by view id. The register control
 * opens the registration screen for a result. The name and password fields are focused through the
 * fragment, and the name field also toggles the soft keyboard. Any other id is ignored.
 */
package cn.ralledor.phone.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.user.ui.RegisterActivity;

class LoginClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginClickListener(LoginFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.register:
				intent = new Intent(fragment.activity, RegisterActivity.class);
				// Request code 1 marks this launch so its result can be told apart when it returns
				// to the fragment.
				fragment.startActivityForResult(intent, 1);
				break;
			case R.id.et_name:
				fragment.focusEditText(fragment.et_name);
				InputMethodManager di = (InputMethodManager)fragment.getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggle the soft keyboard for the name field
				di.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);

				break;
			case R.id.et_password:
				fragment.focusEditText(fragment.et_password);
				break;

			default:
				break;
		}		
	}
}
