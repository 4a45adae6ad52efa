/*
 * Closes the suggestion activity's success dialog and finishes the activity, but only when that
 * dialog exists and is showing; a click at any other time does nothing.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

class SuccessDialogClickListener implements View.OnClickListener {
    final UserSuggestActivity activity;

    SuccessDialogClickListener(UserSuggestActivity userSuggestActivity) {
        this.activity = userSuggestActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.successDialog != null && activity.successDialog.isShowing()) {
            activity.successDialog.dismiss();
            activity.finish();
        }
    }
}
