/*
 * Runs after the splash delay with the bank card process reply and picks the first payment screen
 * from its process code: a card-and-mobile entry screen or the bound-card screen. The reply and
 * its process type are stored in the activity's uiData before the screen is chosen. A reply
 * without processResDto is passed back to the handler's onFailure.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.CountDownTimer;

import com.talrinor.wepay.util.CollectionUtils;

import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;

final class ProcessNavTimer extends CountDownTimer {

    final ProcessResultHandler handler;

    private final BindCardResponse result;

    private final String message;

    ProcessNavTimer(ProcessResultHandler handler, long millisInFuture, long countDownInterval, BindCardResponse result, String message) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        
    }

    @Override
    public void onFinish() {
        // Does nothing if the activity is already closing, for example when the user left during
        // the splash.
        if (!handler.task.activity.isFinishing()) {
            if (result != null && result.processResDto != null) { // 获取数据成功
                handler.task.activity.uiData.processResult = result;
                handler.task.activity.uiData.processType = result.processResDto.processType;
                if (ProcessCodeUtil.isInputCardAndMobile(handler.task.activity.uiData.processResult.processResDto.processCode)) {
                    handler.task.activity.startFirstFragment(new NewMobileFragment());
                } else if (ProcessCodeUtil.isSelectBankCard(handler.task.activity.uiData.processResult.processResDto.processCode)) {
                    if (!CollectionUtils.isEmpty(handler.task.activity.uiData.processResult.userBindBankCardResDtoList)) { // 设置默认选中卡
                        // The index comes from getInternalIndexByBankCardId, and a result of -1
                        // falls back to 0, the first bound card. With an empty list, cardIndex
                        // keeps whatever value it had before.
                        handler.task.activity.uiData.cardIndex = handler.task.activity.uiData.processResult.getInternalIndexByBankCardId();
                        if (handler.task.activity.uiData.cardIndex == -1) {
                            handler.task.activity.uiData.cardIndex = 0;
                        }
                    }

                    handler.task.activity.startFirstFragment(new JdMobileFragment());
                }
            } else { // 获取数据失败
                handler.onFailure(-1, message);
            }
        }
    }
}
