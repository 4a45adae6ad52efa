/*
 * Shows the fee tip returned for PayActivity. The reply string is parsed as JSON, its message text
 * goes into tv_shouxufeit_tip, and its color is applied when one is present. Errors and progress
 * messages are ignored.
 */
package cn.ralledor.phone.coach.order.ui;

import android.graphics.Color;
import android.os.Message;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手续费提示回调
 */
class PayTipCallback extends TypedResultHandler {
    final PayActivity activity;

    PayTipCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(Object data) {
        String message = (String) data;
        showTip(message);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    protected void showTip(String json) {
        if (!StringUtils.isNullOrEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when a key is missing, and both keys are read
                // before setText. A reply without color therefore leaves the tip unchanged even
                // when a message is present.
                String remind = jsonObject.getString("message");
                String color = jsonObject.getString("color");
                if (!StringUtils.isNullOrEmpty(remind)) {
                    activity.tv_shouxufeit_tip.setText(remind);
                    if (!StringUtils.isNullOrEmpty(color)) {
                        // The color arrives without a leading hash: ff0000 becomes #ff0000 before
                        // Color.parseColor.
                        color = '#' + color;
                        // A color that parseColor rejects raises IllegalArgumentException, which
                        // is not a JSONException and so passes this catch, after the text has
                        // already been set.
                        int c = Color.parseColor(color);
                        activity.tv_shouxufeit_tip.setTextColor(c);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onError(String message) {
    }

    @Override
    protected void onSecondMessage(String message) {
    }

    @Override
    protected void onFirstMessage(String message) {

    }
}
