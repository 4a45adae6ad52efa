/*
 * Two string fields copied from the certificate response; no decoding happens in this class.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 证书接口返回的数据：desKey 是经 RSA 私钥加密并 Base64 编码的 3DES 密钥，certificateData 是
 * 用该密钥 3DES 加密的 SdkCertificate JSON 的十六进制串。
 */
public class CertificateData {
	public String desKey;
	public String certificateData;
}
