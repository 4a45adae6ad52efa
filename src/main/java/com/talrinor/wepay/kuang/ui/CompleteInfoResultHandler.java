/*
 * Handles the response of the payByBindCard request started by
 * CompleteInfoFragment.submitCompleteInfo. onStart checks the network and shows progress; onFinish
 * dismisses it. On success, a pay-password or SMS confirm code prepares flowState for a
 * sign-by-bound-card confirmation and navigates according to the fragment's source. A sign-fail
 * code shows SignFailFragment. Any other code changes nothing.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.widget.CPToast;

/**
 * 点击确定的回调
 */
final class CompleteInfoResultHandler extends ResultHandler<BindCardResponse> {

    final CompleteInfoFragment completeFragment;

    CompleteInfoResultHandler(CompleteInfoFragment fragment) {
        super();
        completeFragment = fragment;
    }

    @Override
    protected void onFailure(int resultCode, String resultMessage) {
        // After the base handling, the server's message is shown as a toast near the fragment's
        // view.
        super.onFailure(resultCode, resultMessage);
        CPToast.createNearView(resultMessage, completeFragment.getView()).show();
    }

    @Override
    protected void onFinish() {
        completeFragment.activity.dismissProgress();
    }

    @Override
    protected boolean onStart() {
        // With no network it dismisses any progress and returns false. Otherwise it shows progress
        // over the fragment's view and returns true.
        if (!completeFragment.activity.checkNetWork()) {
            completeFragment.activity.dismissProgress();
            return false;
        } else {
            completeFragment.activity.showNetProgress(null, completeFragment.getView());
            return true;
        }
    }

    @Override
    protected void onSuccess(BindCardResponse payResult, String successInfo) {
        // A null response or processResDto ends silently; the progress is still dismissed in
        // onFinish.
        if (payResult == null || payResult.processResDto == null) {
            return;
        }

        if (ProcessCodeUtil.isPayPwdConfirm(payResult.processResDto.processCode) || ProcessCodeUtil.isSmsConfirm(payResult.processResDto.processCode)) {
            completeFragment.flowState.processResult.update(payResult, true);

            // Sets up ConfirmFragment. cardIndex lets its card lookup find this card, a fresh
            // CardVerifyInput is the object submitVerify fills, and needConfirm lets
            // refreshByProcessCode clear the inputs and restart the SMS countdown once.
            completeFragment.flowState.flowType = "signByBindBankCard";
            completeFragment.flowState.cardIndex = completeFragment.bankCardIndex;
            completeFragment.flowState.signInfo = new CardVerifyInput();
            completeFragment.flowState.needConfirm = true;
            // "choosebank" closes the dialog, rotates back and clears bindInfo. "start" closes the
            // dialog and opens a new ConfirmFragment. Any other source updates flowState but does
            // not navigate.
            if (completeFragment.source.equals("choosebank")) {
                completeFragment.activity.closeDialogFirstFragment();
                completeFragment.activity.backRotateFragment(false);
                completeFragment.flowState.bindInfo = null;
            } else if (completeFragment.source.equals("start")) {
                completeFragment.activity.closeDialogFirstFragment();
                completeFragment.flowState.processResult.update(payResult, true);
                completeFragment.flowState.signInfo = new CardVerifyInput();
                completeFragment.flowState.needConfirm = true;
                completeFragment.activity.startFragment(new ConfirmFragment());
            }
        } else if (ProcessCodeUtil.isSignFail(payResult.processResDto.processCode)) {
            // Only the sign-fail message is copied into the existing processResDto; the rest of
            // flowState is left as is.
            completeFragment.flowState.processResult.processResDto.signFailMessage = payResult.processResDto.signFailMessage;
            completeFragment.activity.startDialogFragment(new SignFailFragment());
        }
    }
}
