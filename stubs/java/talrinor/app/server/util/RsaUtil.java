// Stand-in for the payment server kit's RsaUtil (outside code, no registry serves it).
package talrinor.app.server.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding) with keys given as Base64 text: public keys X.509-encoded, private
 * keys PKCS#8-encoded (line breaks in the text are ignored). Data longer than one RSA block is
 * processed block by block.
 */
public final class RsaUtil {

	public static final String PUBLIC_KEY = "RSAPublicKey";
	public static final String PRIVATE_KEY = "RSAPrivateKey";

	private RsaUtil() {
	}

	/** A new 1024-bit key pair, under PUBLIC_KEY and PRIVATE_KEY. */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		Map<String, Object> keys = new HashMap<String, Object>(2);
		keys.put(PUBLIC_KEY, pair.getPublic());
		keys.put(PRIVATE_KEY, pair.getPrivate());
		return keys;
	}

	/** The private key of a pair from initKey, as Base64 text. */
	public static String getPrivateKey(Map<String, Object> keyMap) {
		return Base64.getEncoder().encodeToString(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
	}

	public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
		return run(Cipher.ENCRYPT_MODE, publicKey(key), data);
	}

	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		return run(Cipher.DECRYPT_MODE, publicKey(key), data);
	}

	public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
		return run(Cipher.ENCRYPT_MODE, privateKey(key), data);
	}

	private static Key publicKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
	}

	private static Key privateKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
	}

	private static byte[] run(int mode, Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		int modulusBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		// PKCS#1 v1.5 leaves 11 bytes of each block for padding.
		int block = mode == Cipher.ENCRYPT_MODE ? modulusBytes - 11 : modulusBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
