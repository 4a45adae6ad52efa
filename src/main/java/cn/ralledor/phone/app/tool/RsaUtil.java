/*
 * Two steps used together: createPublicKey builds the key from two decimal strings, then encrypt
 * seals a short byte array with it.
 */
package cn.ralledor.phone.app.tool;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密：由服务器给出的模数和公钥指数（十进制字符串）生成公钥，
 * 用 RSA/ECB/PKCS1Padding 加密密码，服务器用对应的私钥解密。
 */
public class RsaUtil {

	/**
	 * @param modulus 模数
	 * @param exponent 公钥指数
	 */
	public static PublicKey createPublicKey(String modulus, String exponent) throws Exception {
		// new BigInteger throws NumberFormatException if either string is not decimal.
		RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
		return KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	public static byte[] encrypt(PublicKey publicKey, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 padding limits the input to the key length in bytes minus 11, so a 1024-bit key
		// takes at most 117 bytes.
		return cipher.doFinal(data);
	}
}
