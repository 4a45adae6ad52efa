package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import android.os.IBinder;

/**
 * Stand-in for the bank's secure-element service, which on a phone is a device behind the
 * binder. It keeps a session key and a signing key pair in memory and does the work its method
 * names say: AES encryption (a random IV in front of the cipher text), RSA signatures, a session
 * id as token, and a small map of what it holds.
 */
public class BankSecureElement extends ServiceForBankStub {

    public static final String VERSION = "1.0";

    private final SecretKey sessionKey;
    private final KeyPair keyPair;
    private final String sessionId = UUID.randomUUID().toString();
    private final Map<String, String> store = new HashMap<String, String>();

    public BankSecureElement() {
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(128);
            sessionKey = kg.generateKey();
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            keyPair = kpg.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    @Override
    public byte[] encryptData(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, sessionKey, new IvParameterSpec(iv));
            byte[] body = c.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null for data this element did not encrypt. */
    @Override
    public byte[] decryptData(byte[] data) {
        if (data == null || data.length < 32) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, sessionKey, new IvParameterSpec(data, 0, 16));
            return c.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The text encrypted and written as upper-case hex. */
    @Override
    public String transformString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : encryptData(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The element is always there and holds its keys from the start. */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Stores value under key (a null value leaves the store as it is) and returns everything the
     * element holds, with its version and session id.
     */
    @Override
    public Map fetchMap(String key, String value) {
        if (key != null && value != null) {
            store.put(key, value);
        }
        Map<String, String> map = new HashMap<String, String>(store);
        map.put("version", VERSION);
        map.put("sessionId", sessionId);
        return map;
    }

    /** Signs with the element's private key; algorithm is a JCA name such as SHA256withRSA. */
    @Override
    public byte[] signData(byte[] data, String algorithm) {
        try {
            Signature s = Signature.getInstance(algorithm == null ? "SHA256withRSA" : algorithm);
            s.initSign(keyPair.getPrivate());
            s.update(data);
            return s.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A token is valid when it is this element's session id. */
    @Override
    public boolean verifyToken(String token) {
        return sessionId.equals(token);
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
