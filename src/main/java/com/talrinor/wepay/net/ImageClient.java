/*
 * Extends NetClient so every request is encrypted and then sent either to the real network or,
 * when AppConfig.mockMode is set, to a lazily created CacheRequestHandler. It also provides
 * helpers for ProtocolTask. encryptToHex turns JSON into a 3DES hex string, and encryptMd5Sign
 * signs that string by taking an MD5 and RSA-encrypting it with an embedded public key.
 * setCertificate installs a PinnedSSLSocketFactory on the inherited asyncClient, so connections
 * are accepted only for the given public key.
 */
package com.talrinor.wepay.net;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.maframe.Result;
import com.talrinor.maframe.TypedResult;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.maframe.concurrent.ThreadUncaughtExceptionHanlder;
import com.talrinor.network.NetClient;
import com.talrinor.network.protocol.CacheRequestParam;
import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.request.ResponseData;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.Md5Util;
import talrinor.app.server.util.RsaUtil;

/**
 * Describe 上传接口，业务模块保证参数的合理合法
 */
public final class ImageClient extends NetClient {

    /**
     * Shared with ProtocolTask; created on the first mock request and reused after that.
     */
    static CacheRequestHandler cacheClient = null;

    static {
        // Points the inherited imageCache at the single WePayImageCache when the class loads.
        imageCache = WePayImageCache.getInstance();
    }

    public ImageClient() {
        super();
    }

    /**
     * 主要构造函数
     *
     * @param context 上下文
     */
    public ImageClient(Context context) {
        super(context);
    }

    /**
     * 将设备生成的字符串采用rsa加密签名；
     *
     * @param des3data des3串
     * @return rsa加密后的串
     */
    public static String encryptMd5Sign(String des3data) {
        // Hashes des3data with empty strings passed on either side of it.
        String md5 = Md5Util.md5Lower32("", des3data, "");
        String result = "";
        try {
            byte[] encryptByte = RsaUtil.encryptByPublicKey(md5.getBytes("UTF-8"),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuIPL0dTw6lB2fj627xzIqr73CrLjZ4n+1KtROdLNbvPKJhHbS+x0qO3c3QDcsJG+tVQ23xiIgz6Ma8ZVk1Byrz5/nV8yydEjFngvVEgR/txra5itVBShudqBL/jSK/AoV24cPRMx30NG371va7JtLMbPTn3YnLp3c41TOOBiqGQIDAQAB");
            // Returns "" when encryption fails, since the exception is only printed.
            result = new BASE64Encoder().encode(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置证书；
     *
     * @param certificate
     */
    public static void setCertificate(byte[] certificate) {

        try {

            final Context context = AppConfig.sAppContext;

            // certificate holds the expected encoded public key, which PinnedTrustManager compares
            // byte for byte.
            PinnedSSLSocketFactory sslSocketFactory = new PinnedSSLSocketFactory(certificate);

            asyncClient.setSSLSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            // Failures are passed to ThreadUncaughtExceptionHanlder instead of being thrown.
            // setSSLSocketFactory is then never reached, so the previous factory stays in place.
            ThreadUncaughtExceptionHanlder exHanlder = new ThreadUncaughtExceptionHanlder();

            exHanlder.uncaughtException(e);
        }

    }

    /**
     * 3DES加密然后转16进制；
     *
     * @param data 待传输json串
     * @return 加密后的串
     */
    static String encryptToHex(String data) {

        // Null or empty data gives null, and a 3DES failure gives "".
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // 3DES加密
        String result = "";
        try {
            byte[] key = Des3Util.DEFAULT_KEY;
            result = Des3Util.encrypt2HexString(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 同步上传接口
     */
    @Override
    public final <DataType, MessageType> TypedResult<DataType, MessageType>
        payExecute(RequestParam requestParam) {

        // The parameter is encrypted before any routing, in all three execute methods.
        requestParam.encrypt();

        TypedResult<DataType, MessageType> response = super.payExecute(requestParam);

        if (response.obj != null) {

            if (response.obj instanceof ResponseData) {
                Object resData = response.obj;

            }
        }

        return response;
    }

    @Override
    public final <DataType, MessageType> void payExecute(final RequestParam requestParam, final Callbackable<Result<DataType>> callback) {

        requestParam.encrypt();

        // Only CacheRequestParam requests can reach the mock handler on this branch. All others go
        // to ProtocolTask, which checks mockMode itself.
        if (requestParam instanceof CacheRequestParam) {
            if (AppConfig.mockMode) {
                if (cacheClient == null) {

                    // 缓存客户端
                    cacheClient = new CacheRequestHandler();
                }
                cacheClient.handle(requestParam, callback);
            } else {
                super.payExecute(requestParam, callback);
            }
        } else {
            new ProtocolTask<DataType, MessageType>(mContext, requestParam, callback).execute();
        }
    }

    @Override
    public final void rawPayExecute(RequestParam requestParam, Callbackable<String> callback) {

        requestParam.encrypt();

        if (AppConfig.mockMode) {

            if (cacheClient == null) {

                // 缓存客户端
                cacheClient = new CacheRequestHandler();
            }
            // Raw requests are mocked for any parameter type, unlike the typed callback path.
            cacheClient.handleRaw(requestParam, callback);
        } else {
            super.rawPayExecute(requestParam, callback);
        }
    }

}
