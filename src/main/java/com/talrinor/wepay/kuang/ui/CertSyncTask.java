/*
 * Runs the startup sequence for the payment activity. onStart closes the activity when there is no
 * network, and otherwise shows a SplashFragment. Step 1 sends a check value built from the stored
 * certificate, and step 2 queries the bank card process with the trade info.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.StepTask;

import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.ui.CertificateStore;

import talrinor.app.server.util.Md5Util;

/**
 * 启动时的分步任务：先校验证书，再查询支付流程。
 */
final class CertSyncTask extends StepTask {
    final WePayActivity activity;

    /**
     * Set when onStart runs and read by both result handlers to hold the splash until two seconds
     * have passed; it is 0 when not running.
     */
    long startTime = 0;

    CertSyncTask(WePayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFinish() {
        startTime = 0;
    }

    @Override
    protected boolean onStart() {
        if (!activity.checkNetWork()) {
            activity.finish();
            return false;
        } else {
            startTime = System.currentTimeMillis();
            activity.startFirstFragment(new SplashFragment());
            return true;
        }
    }

    @Override
    protected void onStep1Start() {
        String certificate = CertificateStore.getCertificate(); // 获取本地证书
        // Stays null when no certificate is stored, so the query then carries no check value.
        String check = null;
        if (certificate != null) {
            check = Md5Util.md5Lower32("", certificate, "");
        }
        new CardPayService(activity).queryCertificate(check, new CertResultHandler(this, certificate)); // 检查证书
    }

    @Override
    protected void onStep2Start() {
        new CardPayService(activity).queryBankCardInfo(activity.uiData.tradeInfo, new ProcessResultHandler(this)); // 渠道查询
    }
}
