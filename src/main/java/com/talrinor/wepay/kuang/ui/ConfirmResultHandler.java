/*
 * Handles the response of the request made by ConfirmFragment.switchCheckCode. onStart disables
 * the switch text and shows progress; onFinish re-enables it and dismisses progress. On a
 * pay-password or SMS confirm code, it updates flowState, refreshes the current screen and rotates
 * in a new ConfirmFragment. A sign-fail code fades in SignFailFragment.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.widget.CPToast;

final class ConfirmResultHandler extends ResultHandler<BindCardResponse> {

    final ConfirmFragment confirmFragment;

    ConfirmResultHandler(ConfirmFragment fragment) {
        super();
        confirmFragment = fragment;
    }

    @Override
    protected void onFailure(int resultCode, String resultMessage) {
        // Only shows the message as a toast; the base onFailure is not called.
        CPToast.createNearView(resultMessage, confirmFragment.getView()).show();
    }

    @Override
    protected void onFinish() {
        confirmFragment.activity.dismissProgress();
        confirmFragment.checkCodeSwitchText.setEnabled(true);
    }

    @Override
    protected boolean onStart() {
        // With no network it dismisses progress and returns false, leaving the switch text
        // enabled.
        if (!confirmFragment.activity.checkNetWork()) {
            confirmFragment.activity.dismissProgress();
            return false;
        } else {
            confirmFragment.checkCodeSwitchText.setEnabled(false);
            confirmFragment.activity.showNetProgress(null, confirmFragment.getView());
            return true;
        }
    }

    @Override
    protected void onSuccess(BindCardResponse result, String successInfo) {
        super.onSuccess(result, successInfo);

        // Stops if the fragment is no longer attached, because the refresh below reads views and
        // resources.
        if (!confirmFragment.isAdded()) {
            return;
        }

        if (result == null || result.processResDto == null) {
            return;
        }

        if (ProcessCodeUtil.isPayPwdConfirm(result.processResDto.processCode)
                || ProcessCodeUtil.isSmsConfirm(result.processResDto.processCode)) {
            confirmFragment.flowState.processResult.update(result, true);

            confirmFragment.refreshByProcessCode();
            // needConfirm is set after this screen's refresh, so that refresh does not consume it.
            // The new ConfirmFragment's refresh does, clearing inputs and restarting the countdown
            // under an SMS code.
            confirmFragment.flowState.needConfirm = true;
            confirmFragment.activity.startRotateFragment(true, new ConfirmFragment());
        } else if (ProcessCodeUtil.isSignFail(result.processResDto.processCode)) {
            // Copies only the sign-fail message into the existing processResDto before showing
            // SignFailFragment.
            confirmFragment.flowState.processResult.processResDto.signFailMessage = result.processResDto.signFailMessage;
            confirmFragment.activity.startFadeInOutFragment(new SignFailFragment());
        }
    }
}
