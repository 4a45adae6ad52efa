/*
 * Closes the rider manager's tip dialog on click, without sending a request or touching the list.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

class RiderDialogDismissListener implements View.OnClickListener {
    final RiderManagerActivity activity;

    RiderDialogDismissListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tipDialog.dismiss();
    }
}
