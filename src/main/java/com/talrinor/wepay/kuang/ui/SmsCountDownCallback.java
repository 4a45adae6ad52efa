/*
 * Forwards the shared SMS timer's events to ConfirmFragment's send button. Each tick shows the
 * seconds left and keeps the button disabled. On finish it shows the resend text and enables the
 * button. Both callbacks do nothing while the fragment is not added, since the timer can outlive
 * the screen.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.wepay.R;
import com.talrinor.wepay.net.SmsCountDownListener;

final class SmsCountDownCallback implements SmsCountDownListener {

    final ConfirmFragment confirmFragment;

    SmsCountDownCallback(ConfirmFragment fragment) {
        confirmFragment = fragment;
    }

    @Override
    public void onFinished() {
        // Skipped when detached, because getString needs an attached fragment.
        if (confirmFragment.isAdded()) {
            confirmFragment.smsCheckCode.setSmsBtnTxt(confirmFragment.getString(R.string.wepay_repeat_send_sms));
            confirmFragment.smsCheckCode.setSmsBtnEnable(true);
        }
    }

    @Override
    public void onTick(long timeLeft) {
        if (confirmFragment.isAdded()) {
            // The seconds left are formatted into the same string onCreateView uses while a
            // countdown is running.
            confirmFragment.smsCheckCode.setSmsBtnTxt(
                    String.format(confirmFragment.getString(R.string.wepay_common_sms_send_click), timeLeft));
            confirmFragment.smsCheckCode.setSmsBtnEnable(false);
        }
    }
}
