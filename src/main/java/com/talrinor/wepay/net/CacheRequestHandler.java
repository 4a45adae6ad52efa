/*
 * Local client used in place of the server: each request starts a new CertFetchThread carrying
 * this handler, the request and a callback. handle wraps the caller's callback so that
 * NetClient.parseResponse parses the raw string reply for that request before the caller gets it.
 * keyPair is static and shared by every handler, while state belongs to one instance.
 */
package com.talrinor.wepay.net;

import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.NetClient;
import com.talrinor.network.protocol.RequestParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 模拟模式（AppConfig.mockMode）下代替服务器的本地客户端：应答由 CertFetchThread 在子线程中生成，
 * 目前只有证书请求有应答数据。
 */
final class CacheRequestHandler {

    /**
     * 模拟服务器的RSA公私钥，每次生成证书应答时重新生成
     */
    static Map<String, Object> keyPair = null;

    /**
     * 本地证书状态：0 表示本地没有证书，1 表示本地有证书
     */
    int state = 0;

    /**
     * 读出流中的全部字节并关闭流
     */
    static byte[] readStream(InputStream is) throws IOException {
        // Reads in 4096-byte chunks until read returns -1; the finally closes the stream even when
        // a read throws, so the caller gives up the stream on every path.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    /**
     * 回调得到原始应答串
     */
    void handleRaw(RequestParam requestParam, Callbackable callback) {
        new CertFetchThread(this, requestParam, callback).start();
    }

    /**
     * 回调得到解析后的结果；没有应答数据的请求得到失败结果
     */
    void handle(final RequestParam requestParam, final Callbackable callback) {
        handleRaw(requestParam, new Callbackable<String>() {
            @Override
            public void callback(Object response) {
                // A null callback is skipped, but the request thread still runs; the raw reply is
                // cast to String, so it must arrive as a String or null.
                if (callback != null) {
                    callback.callback(NetClient.parseResponse(requestParam, (String) response));
                }
            }
        });
    }
}
