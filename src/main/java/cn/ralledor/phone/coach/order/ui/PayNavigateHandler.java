/*
 * Result handler for a pay-screen request. Its two message hooks show and close the activity's
 * loading dialog with the given text, and errors become a toast. A result sends the user home: two
 * shared coach globals are zeroed, the home activity is started, the screen's countdown is
 * cancelled and the pay screen finishes with a custom transition.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.ui.HomeGroupActivity;

class PayNavigateHandler extends TypedResultHandler {

    PayNavigateHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.dialog.show(msg);
    }

    @Override
    protected void onSecondMessage(String msg) {
        // Closing is wrapped so that a failing dismiss is only printed and does not stop the
        // handler.
        try {
            activity.dialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {

    }

    @Override
    protected void onResult(Object obj) {
        // The payload is cast to String, so any other type throws ClassCastException here.
        navigateHome((String) obj);
    }

    protected void navigateHome(String result) {
        CoachGlobals.lastUpdateTime = 0L;
        CoachGlobals.ratio = 0.0F;
        Intent intent = new Intent(activity, HomeGroupActivity.class);
        activity.startActivity(intent);
        // The countdown is cancelled before finish so that its callbacks stop along with the
        // screen.
        activity.downTime.cancel();
        activity.overridePendingTransition(R.anim.m_enter, R.anim.m_exit);
        activity.finish();
    }

    @Override
    protected void onError(String msg) {
        MyApplication.showToast(msg);
    }

    final PayActivity activity;

}
