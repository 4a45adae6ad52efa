/*
 * Receives the outcome of the share report sent by loadLayoutByClassName. Progress messages show
 * and dismiss the activity's loading dialog. A successful result opens SuccessSharedActivity with
 * the result as its coupon extra and closes this screen, and an error shows a toast and then calls
 * onRightTitleClick.
 */
package cn.ralledor.xjphone.wxapi;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.festicity.ui.SuccessSharedActivity;

class ShareCallback extends TypedResultHandler {

    final WXEntryActivity activity;

    ShareCallback(WXEntryActivity wxentryactivity) {
        super();
        activity = wxentryactivity;
    }

    @Override
    protected void onResult(Object obj) {
        // The result must be a String; any other type throws ClassCastException here.
        handleSuccess((String) obj);
    }

    @Override
    protected void onFirstMessage(String s) {
        // progressDialog exists here because reporting only starts on the share path, which
        // creates the dialog in initContent.
        activity.progressDialog.show(s);
    }

    @Override
    protected void onSecondMessage(String s) {
        if (activity.progressDialog != null)
            try {
                activity.progressDialog.dismiss(s);
            } catch (Exception exception) {
                exception.printStackTrace();
                activity.onRightTitleClick(activity.rightTitleView);
            }
    }

    @Override
    protected void onOtherMessage(Message message) {
    }

    protected void handleSuccess(String s) {
        AppLog.info("WXEntryActivity", (new StringBuilder("handleSuccessMessage:")).append(s)
                .toString());
        Intent intent = new Intent(activity, SuccessSharedActivity.class);
        intent.putExtra("coupon", s);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onError(String s) {
        MyApplication.showToast(s);
        activity.onRightTitleClick(activity.rightTitleView);
    }
}
