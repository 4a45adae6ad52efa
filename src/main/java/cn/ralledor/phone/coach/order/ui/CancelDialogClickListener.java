/*
 * Dismisses the activity's myDialog on click, so the activity must create that dialog before any
 * click can arrive.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 取消对话框点击关闭
 */
class CancelDialogClickListener implements View.OnClickListener {
    final OrderActivity activity;

    CancelDialogClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.myDialog.dismiss();
    }
}
