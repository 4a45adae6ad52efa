/*
 * Handles the certificate check reply: when no update is needed the stored certificate is
 * installed into ImageClient, otherwise the server's certificate is installed and then stored, and
 * in both cases the task then advances with nextStep. An empty or unparsable certificate is
 * reported with notifyFailure code 1 instead, and onFailure shows the message and closes the
 * activity through a CertErrorTimer once the splash has had its two seconds.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.TextUtils;

import com.talrinor.maframe.ResultHandler;

import com.talrinor.wepay.ui.CertificateStore;
import com.talrinor.wepay.net.ImageClient;

import com.talrinor.wepay.kuang.bankcard.SdkCertificate;

import com.talrinor.wepay.util.CertificateUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;

final class CertResultHandler extends ResultHandler<SdkCertificate> {

    final CertSyncTask task;

    /**
     * Stored certificate text passed in by CertSyncTask; it may be null or empty when nothing is
     * stored.
     */
    private final String certificate;

    CertResultHandler(CertSyncTask task, String certificate) {
        this.task = task;
        this.certificate = certificate;
    }

    @Override
    protected boolean onStart() {
        return true;
    }

    @Override
    protected void onSuccess(SdkCertificate data, String rawJson) {
        if (!data.isNeedUpdate) { // 无需更新，使用本地证书
            if (!TextUtils.isEmpty(certificate)) { // 保证本地证书可用
                // The bytes are parsed in the platform default charset; on a parse error the early
                // return keeps nextStep from running.
                byte[] bytes = certificate.getBytes();
                try {
                    ImageClient.setCertificate(CertificateUtil.parseCertificate(new ByteArrayInputStream(bytes)));
                } catch (CertificateException e) {
                    e.printStackTrace();
                    notifyFailure(1, "本地证书被破坏");
                    return;
                }
                task.nextStep();
            } else {
                notifyFailure(1, "本地空的证书");
            }
        } else { // 需要更新，使用网络证书
            if (!TextUtils.isEmpty(data.certificate)) { // 保证网络证书可用
                byte[] bytes = data.certificate.getBytes();
                try {
                    ImageClient.setCertificate(CertificateUtil.parseCertificate(new ByteArrayInputStream(bytes)));
                } catch (CertificateException e) {
                    e.printStackTrace();
                    notifyFailure(1, "网络证书被破坏");
                    return;
                }
                // Reached only after parsing succeeded, so an unparsable certificate is never
                // saved.
                CertificateStore.saveCertificate(data.certificate);
                task.nextStep();
            } else {
                notifyFailure(1, "网络空的证书");
            }
        }
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage) {
        // If 1500 ms have passed since task start, 500 ms remain; after 2600 ms the delay is 0,
        // never negative.
        long delayMillis = Math.max(0, 2000L - (System.currentTimeMillis() - task.startTime));
        CertErrorTimer timer = new CertErrorTimer(this, delayMillis, delayMillis, errorMessage);
        timer.start();
        finish();
    }

    @Override
    protected void onFinish() {
        task.finishStep();
    }
}
