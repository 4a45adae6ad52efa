/*
 * Builds a mock certificate response on a background thread and hands the JSON string to the
 * callback on that same thread. For a CertificateRequest, it uses the presence of
 * sdkCertificateMD5 to decide whether to include the bundled certificate. The result is wrapped in
 * a 3DES-encrypted payload whose key is RSA-encrypted with a freshly generated key pair, and that
 * pair is stored in CacheRequestHandler.keyPair. Any other request type yields a null body.
 */
package com.talrinor.wepay.net;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.kuang.bankcard.CertificateData;
import com.talrinor.wepay.kuang.bankcard.SdkCertificate;
import com.talrinor.wepay.kuang.request.CertificateRequest;

import java.io.IOException;
import java.io.InputStream;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.RsaUtil;

/**
 * 异步获取缓存数据的线程
 */
final class CertFetchThread extends Thread {

    private final Callbackable callback ;
    private final RequestParam requestParam ;

    /**
     * The handler that started this thread; run writes its state field.
     */
    final CacheRequestHandler certState;

    /**
     * 构造方法
     */
    CertFetchThread(CacheRequestHandler certState, RequestParam requestParam, Callbackable callback) {
        this.certState = certState;
        this.requestParam = requestParam;
        this.callback = callback ;
    }

    /**
     * 异步获取缓存数据
     */
    @Override
    public final void run() {
        // A no-op, because the thread was created without a Runnable.
        super.run();

        try {
            // 模拟服务器处理耗时
            Thread.sleep(1000);

            // Stays null for any request that is not a CertificateRequest, and the callback then
            // receives null.
            String responseBodyData = null;

            if (this.requestParam instanceof CertificateRequest) {

                // 根据本地的状态决定是否返回整个证书数据。
                CertificateRequest request = (CertificateRequest) this.requestParam;

                // State 0 means no local certificate; 1 means the caller already holds one.
                if (TextUtils.isEmpty(request.sdkCertificateMD5)) {
                    // 当调用API不传递本地证书MD5的时候，认为本地的证书没有
                    certState.state = 0;
                } else {
                    certState.state = 1;
                }

                CertificateData certificateData = new CertificateData();

                SdkCertificate sdkCertificate = new SdkCertificate();

                if (certState.state == 0) {
                    // The certificate text from the raw resource crt is included. If reading
                    // fails, certificate stays null while isNeedUpdate is still true.
                    sdkCertificate.isNeedUpdate = true;
                    // 读取证书文件
                    InputStream is = AppConfig.sAppContext.getResources().openRawResource(R.raw.crt);
                    byte [] cert = null;

                    try {
                        cert = CacheRequestHandler.readStream(is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (cert != null) {
                        // Decodes the bytes with the platform default charset.
                        String crtString = new String(cert);
                        sdkCertificate.certificate = crtString;
                    }

                } else if (certState.state == 1) {
                    sdkCertificate.isNeedUpdate = false;
                    sdkCertificate.certificate = null;
                }


                // The same 3DES key both encrypts the payload and is RSA-wrapped into desKey.
                byte [] encryptKey = Des3Util.DEFAULT_KEY;

                // 初始化RSA公私钥
                CacheRequestHandler.keyPair = RsaUtil.initKey();

                // 用RSA私钥加密
                byte [] key = RsaUtil.encryptByPrivateKey(encryptKey, RsaUtil.getPrivateKey(CacheRequestHandler.keyPair));

                // 对Base64编码
                certificateData.desKey = Base64.encodeToString(key, Base64.DEFAULT);

                // 用3DES加密
                String data_tmp = new Gson().toJson(sdkCertificate);
                // The SdkCertificate JSON is 3DES-encrypted and stored as a hex string in
                // certificateData.
                String data = Des3Util.encrypt2HexString(encryptKey, data_tmp);

                certificateData.certificateData = data;

                // 增加序列化数据
                Gson gson = new Gson();
                String json = gson.toJson(certificateData);
                // The mock envelope has resultCode 0, the CertificateData JSON embedded as
                // resultData, and a fixed resultMsg.
                String response = String.format("{\"resultData\":%s,\"resultMsg\":\"12345\",\"resultCode\":0}", json);
                // 返回证书数据对象
                responseBodyData = response;

            }

            // 在子线程中完成回调
            if (callback != null) {
                // Runs on this worker thread, not the main thread, so the callback must switch
                // threads before touching views.
                callback.callback(responseBodyData);
            }
        } catch (Exception e) {
            // Exceptions, including an interrupted sleep, are only printed, and the callback is
            // then not called.
            e.printStackTrace();
        }
    }


}
