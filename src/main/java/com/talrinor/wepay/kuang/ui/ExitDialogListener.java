/*
 * Opens an exit confirmation dialog for JdMobileFragment; confirming finishes the activity through
 * FinishClickListener, and cancelling goes to CancelClickListener.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;

import com.talrinor.wepay.widget.dialog.ConfirmDialog;

final class ExitDialogListener implements View.OnClickListener {

    final JdMobileFragment fragment;

    ExitDialogListener(JdMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both listeners get this object so they can reach the fragment and its activity.
        ConfirmDialog dialog = new ConfirmDialog(fragment.activity).setOkListener(new FinishClickListener(this)).setCancelListener(new CancelClickListener(this));
        dialog.setMessage(fragment.getString(R.string.wepay_dialog_quite));
        dialog.show();
    }
}
