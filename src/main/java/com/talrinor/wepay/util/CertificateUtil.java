/*
 * Reads one X.509 certificate from a stream and returns only the encoded bytes of its public key,
 * for comparing against a pinned key.
 */
package com.talrinor.wepay.util;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * 服务器证书工具
 */
public final class CertificateUtil {

	private CertificateUtil() {
	}

	/**
	 * 读取 X.509 证书（PEM 或 DER），返回其公钥的编码，用于锁定服务器证书。
	 */
	public static byte[] parseCertificate(InputStream in) throws CertificateException {
		// Only the first certificate in the stream is read, and the stream is not closed here;
		// malformed input throws CertificateException.
		Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
		return certificate.getPublicKey().getEncoded();
	}
}
