// Stand-in for the payment server kit's Des3Util (outside code, no registry serves it).
package talrinor.app.server.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) of UTF-8 text, the cipher text written as hexadecimal.
 */
public final class Des3Util {

	/** The 24-byte key the client and the payment server share for request data. */
	public static final byte[] DEFAULT_KEY = { 'W', 'e', 'P', 'a', 'y', 'S', 'd', 'k', 'D', 'e', 'f', 'a', 'u', 'l',
			't', '3', 'D', 'e', 's', 'K', 'e', 'y', '2', '4' };

	private Des3Util() {
	}

	/** The hex cipher text of data under key, or null when it cannot be encrypted. */
	public static String encrypt2HexString(byte[] key, String data) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(encrypted.length * 2);
			for (byte b : encrypted) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The text whose hex cipher text under key is hexData, or null when it does not decrypt. */
	public static String decrypt4HexString(byte[] key, String hexData) {
		try {
			if (hexData == null || hexData.length() % 2 != 0) {
				return null;
			}
			byte[] encrypted = new byte[hexData.length() / 2];
			for (int i = 0; i < encrypted.length; i++) {
				int high = Character.digit(hexData.charAt(2 * i), 16);
				int low = Character.digit(hexData.charAt(2 * i + 1), 16);
				if (high < 0 || low < 0) {
					return null;
				}
				encrypted[i] = (byte) ((high << 4) | low);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		return cipher;
	}
}
