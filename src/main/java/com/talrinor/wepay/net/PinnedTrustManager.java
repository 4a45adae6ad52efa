/*
 * Checks a server's certificate chain against the public key stored in its PinnedSSLSocketFactory.
 * checkServerTrusted rejects, in order: a missing pinned key, a null or empty chain, an auth type
 * other than RSA (ignoring case), and finally a leaf key that differs from the pinned bytes.
 */
package com.talrinor.wepay.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

/**
 * 验证证书的管理器
 */
final class PinnedTrustManager implements X509TrustManager {

    final PinnedSSLSocketFactory factory;

    PinnedTrustManager(PinnedSSLSocketFactory factory) {

        this.factory = factory;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // The key is read at check time from the factory, which sets it before initializing its
        // SSLContext.
        if (factory.publicKey == null) {

            throw new CertificateException("checkServerTrusted: publickey is null");
        }

        // The asserts run only when assertions are enabled; the explicit checks after them always
        // apply.
        assert (chain != null);

        if (chain == null) {

            // Null and empty chains raise IllegalArgumentException rather than
            // CertificateException.
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        assert (chain.length > 0);

        if (!(chain.length > 0)) {

            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        assert (null != authType && authType.equalsIgnoreCase("RSA"));

        if (!(null != authType && authType.equalsIgnoreCase("RSA"))) {

            throw new CertificateException("checkServerTrusted: AuthType is not RSA");
        }

        // 核对服务器端证书是否为预置的证书
        boolean expected = Arrays.equals(factory.publicKey,
                chain[0].getPublicKey().getEncoded());

        // Only chain[0], the server's own certificate, is compared; the rest of the chain is not
        // examined.
        assert (expected);

        if (!expected) {

            throw new CertificateException("checkServerTrusted: Not expected public key. ");
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {

        return null;
    }
}
