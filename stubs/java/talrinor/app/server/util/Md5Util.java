// Stand-in for the payment server kit's Md5Util (outside code, no registry serves it).
package talrinor.app.server.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hexadecimal text.
 */
public final class Md5Util {

	private Md5Util() {
	}

	/** The MD5 of prefix + data + suffix (UTF-8), as 32 lower-case hex digits. */
	public static String md5Lower32(String prefix, String data, String suffix) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((prefix + data + suffix).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
