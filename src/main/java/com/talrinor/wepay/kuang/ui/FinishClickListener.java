/*
 * OK action of the exit dialog: finishes the activity that hosts the fragment the dialog was
 * opened from.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final ExitDialogListener parent;

    FinishClickListener(ExitDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.activity.finish();
    }
}
