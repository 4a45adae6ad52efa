/*
 * Refreshes the shared CoachGlobals.oftenUseList with the frequent riders returned for the order
 * screen, wraps the request in the activity's progress dialog, and shows any error message as a
 * toast.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;

/**
 * 常用乘车人回调
 */
class OftenUseCallback extends TypedResultHandler<OftenUseChange> {
    final OrderActivity activity;

    OftenUseCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(OftenUseChange data) {
        // The list is cleared first, so a null reply or a null rider list leaves it empty instead
        // of keeping old entries.
        CoachGlobals.oftenUseList.clear();
        if (data != null) {
            if (data.getOftenUses() != null) {
                CoachGlobals.oftenUseList.addAll(data.getOftenUses());
            }
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onError(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void onSecondMessage(String message) {
        try {
            // Any exception thrown by dismiss is only printed, so the callback returns normally.
            activity.progressDialog.dismiss(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFirstMessage(String message) {
        activity.progressDialog.show(message);
    }
}
