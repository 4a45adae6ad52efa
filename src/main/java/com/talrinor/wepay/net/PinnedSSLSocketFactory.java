/*
 * Supplies sockets from its own TLS SSLContext whose only trust manager is a PinnedTrustManager. A
 * server is therefore accepted only when its leaf certificate's encoded public key equals the
 * bytes given to the constructor. The trust manager reads publicKey back from this factory each
 * time it checks a server.
 */
package com.talrinor.wepay.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 锁定证书的安全套接字工厂
 */
public class PinnedSSLSocketFactory extends SSLSocketFactory {

    private SSLContext sslContext = SSLContext.getInstance("TLS");
    /**
     * Package-visible so PinnedTrustManager can read it and compare it with chain[0]'s encoded
     * public key.
     */
    byte[] publicKey = null;

    /**
     * 构造函数
     *
     * @param publickey 预置的服务器公钥
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws UnrecoverableKeyException
     */
    public PinnedSSLSocketFactory(byte[] publickey) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The parent gets a null keystore; real sockets come from sslContext through the overrides
        // below.
        super((KeyStore) null);

        publicKey = publickey;

        // 使用自定义的TrustManager来验证服务器证书的公钥部分
        sslContext.init(null, new TrustManager[]{new PinnedTrustManager(this)}, null);
    }


    @Override
    public Socket createSocket() throws IOException {
        // Both overrides go through sslContext, so every socket uses the pinned trust manager.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
