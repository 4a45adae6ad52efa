/*
 * Handles the sign request from JdMobileFragment. onStart blocks the action bar and shows
 * progress, and onFinish undoes both. Password or SMS confirmation opens ConfirmFragment with
 * fresh sign input, a sign failure opens SignFailFragment with the server's message, and request
 * failures are toasted near the fragment.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;

import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;

import com.talrinor.wepay.widget.CPToast;

final class SignResultHandler extends ResultHandler<BindCardResponse> {

    final JdMobileFragment fragment;

    SignResultHandler(JdMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean onStart() {
        // Without network the request does not start and only the progress is dismissed.
        if (!fragment.activity.checkNetWork()) {
            fragment.activity.dismissProgress();
            return false;
        } else {
            fragment.actionBar.setOperateEnabled(false);
            fragment.activity.showNetProgress(null, fragment.getView());
            return true;
        }
    }

    @Override
    protected void onSuccess(BindCardResponse result, String rawJson) {
        // Skips the reply if the fragment has been detached or the reply has no processResDto.
        if (fragment.isAdded() && result != null && result.processResDto != null) {
            if (ProcessCodeUtil.isPayPwdConfirm(result.processResDto.processCode) || ProcessCodeUtil.isSmsConfirm(result.processResDto.processCode)) {
                fragment.payData.processResult.update(result, true);
                fragment.payData.flowType = "signByBindBankCard";
                fragment.payData.signInfo = new CardVerifyInput();
                fragment.payData.needConfirm = true;
                fragment.activity.startFragment(new ConfirmFragment());
            } else if (ProcessCodeUtil.isSignFail(result.processResDto.processCode)) {
                // Only the failure message is copied and the rest of the stored process result is
                // kept, so payData.processResult must already be set.
                fragment.payData.processResult.processResDto.signFailMessage = result.processResDto.signFailMessage;
                fragment.activity.startFadeInOutFragment(new SignFailFragment());
            }
        }
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage) {
        CPToast.createNearView(errorMessage, fragment.getView()).show();
    }

    @Override
    protected void onFinish() {
        fragment.actionBar.setOperateEnabled(true);
        fragment.activity.dismissProgress();
    }
}
