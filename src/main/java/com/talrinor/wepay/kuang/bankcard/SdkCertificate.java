/*
 * Plain fields with no logic; isNeedUpdate reads false until it is set.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 交易组件证书：isNeedUpdate 为 true 时 certificate 带有新的服务器证书（PEM 文本），
 * 否则继续使用本地保存的证书。
 */
public class SdkCertificate {
	public boolean isNeedUpdate;
	public String certificate;
}
