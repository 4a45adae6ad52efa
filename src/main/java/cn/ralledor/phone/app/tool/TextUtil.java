/*
 * Holds one hashing helper that maps any text to a fixed-length hexadecimal key.
 */
package cn.ralledor.phone.app.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文本工具
 */
public class TextUtil {

	/**
	 * The MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits: the same text always
	 * gives the same key, and the key is safe as a file name.
	 */
	public static String encode(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. The & 0xf drops the sign
				// bits, so byte 0xAB (-85) becomes "a" then "b".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these exceptions are only
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
