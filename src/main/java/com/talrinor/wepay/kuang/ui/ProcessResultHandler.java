/*
 * Handles the bank card process reply of the startup task's second step. Both success and failure
 * are deferred by a timer, so the splash stays up until two seconds after task start.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.ResultHandler;

import com.talrinor.wepay.kuang.bankcard.BindCardResponse;

final class ProcessResultHandler extends ResultHandler<BindCardResponse> {

    final CertSyncTask task;

    ProcessResultHandler(CertSyncTask task) {
        this.task = task;
    }

    @Override
    protected boolean onStart() {
        if (!task.activity.checkNetWork()) { // 网络不可用则关闭页面
            task.activity.finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onSuccess(BindCardResponse result, String rawJson) {
        // The delay is max(0, 2000 - elapsed): with 800 ms elapsed, ProcessNavTimer acts after
        // another 1200 ms.
        long delayMillis = Math.max(0, 2000L - (System.currentTimeMillis() - task.startTime));
        ProcessNavTimer timer = new ProcessNavTimer(this, delayMillis, delayMillis, result, rawJson);
        timer.start();
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage) {
        long delayMillis = Math.max(0, 2000L - (System.currentTimeMillis() - task.startTime));
        ProcessErrorTimer timer = new ProcessErrorTimer(this, delayMillis, delayMillis, errorMessage);
        timer.start();
    }

    @Override
    protected void onFinish() {
        // Clears startTime so a finished task no longer holds a start time.
        task.startTime = 0;
        task.finishStep();
    }
}
