/*
 * Reacts to RegisterActivity's registration requests by writing straight into that activity's
 * fields and views. A self-posted message 100 drives a once-per-second countdown on the get-code
 * button; onCancel starts it and onTimeout restores the button. onNotice parses a JihuoResult from
 * JSON and either opens the activation screen or hands the phone and password back to the caller,
 * and onVipLoaded stores the loaded user before the layout is reloaded.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.ui.JiHuoPhoneActivity;
import cn.ralledor.phone.user.bean.JihuoResult;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.handler.UserMessageHandler;

import com.google.gson.Gson;

class RegisterCodeHandler extends UserMessageHandler {
    final RegisterActivity activity;

    RegisterCodeHandler(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onCancel() {
        // Message 100 is the countdown tick handled in onUnknownMessage; sending it starts the
        // countdown from the activity's current timeCount.
        sendEmptyMessage(100);
    }

    @Override
    protected void onTimeout() {
        activity.btn_get_code.setEnabled(true);
        activity.btn_get_code.setClickable(true);
        activity.btn_get_code.setText(activity.getString(R.string.getcode));
    }

    @Override
    protected void onUnknownMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                // countdown tick for the verification code button
                if (activity.timeCount < 0) {
                    // Once timeCount drops below zero the button is enabled again and no new tick
                    // is posted, which ends the loop.
                    activity.btn_get_code.setEnabled(true);
                    activity.btn_get_code.setClickable(true);
                    activity.btn_get_code.setText(activity.getString(R.string.getcode));
                    break;
                }
                activity.btn_get_code.setTextColor(0xffffffff);
                activity.btn_get_code.setText(String.format(activity.getString(R.string.timecount), activity.timeCount));
                // Each tick posts the next one a second later and then decrements, so a timeCount
                // of 60 shows 60 down to 0, which is 61 ticks, before the tick that resets the
                // button.
                sendEmptyMessageDelayed(100, 1000);
                activity.timeCount--;
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onComplete() {

    }

    @Override
    protected void onSuccess(String s) {
        activity.mProgressDialog.show(s);
    }

    @Override
    protected void onError(String s) {
        try {
            // Any exception from dismiss is printed and ignored, so the handler keeps running.
            activity.mProgressDialog.dismiss(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotice(String notice) {
        // The notice must be JSON for JihuoResult. When isIsopen is true, JiHuoPhoneActivity is
        // opened for a result with request code 100; otherwise the activity finishes with result
        // code 1 and a goto extra of HomeGroupActivity.
        JihuoResult result = new Gson().fromJson(notice, JihuoResult.class);
        if (result.isIsopen()) {
            Intent intent = new Intent();
            intent.setClass(activity, JiHuoPhoneActivity.class);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("password", activity.password);
            intent.putExtra("result", result);
            activity.startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", activity.phone);
            intent.putExtra("password", activity.password);
            intent.putExtra("goto", "HomeGroupActivity");
            activity.setResult(1, intent);
            activity.finish();
        }
    }

    @Override
    protected void onRefresh() {
        // Clears the entered code so the user has to type a fresh one.
        activity.et_check_code.setText("");
        MyApplication.showToast("校验码过期或错误!");
    }

    @Override
    protected void onVipLoaded(VipUser vipUser) {
        // A null vipUser keeps the earlier user fields, but the SMS code is still requested and
        // step two still shown.
        if (vipUser != null) {
            activity.userId = vipUser.getUserid();
            activity.vipUser = vipUser;
        }
        activity.loadLayoutByClassName();
        activity.checkTitleTheme();
    }
}
