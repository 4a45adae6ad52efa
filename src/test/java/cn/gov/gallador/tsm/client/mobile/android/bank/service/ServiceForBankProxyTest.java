/*
 * Checks that asInterface wraps a BankSecureElement in a ServiceForBankProxy and that each call
 * reaches the element. The calls cover readiness and version, and encryption that hides the card
 * number and round-trips. decryptData must return null for bytes it did not seal. SHA256withRSA
 * signatures must verify with the element's public key. verifyToken must accept only the session
 * id, and fetchMap must echo the given pair plus the session id.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import apphost.AppTest;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Map;

public class ServiceForBankProxyTest extends AppTest {

	@Test
	public void callsThroughTheProxyReachTheSecureElementAndAnswerBack() throws Exception {
		BankSecureElement element = new BankSecureElement();
		ServiceForBank bank = ServiceForBankStub.asInterface(element);
		assertTrue(bank instanceof ServiceForBankProxy);
		assertTrue(bank.isReady() && bank.isConnected());
		assertEquals(BankSecureElement.VERSION, bank.getVersion());

		byte[] card = "6222020200112233".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = bank.encryptData(card);
		// ISO-8859-1 maps each byte to one char, so the search runs over the raw sealed bytes.
		assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("6222020200112233"));
		assertArrayEquals(card, bank.decryptData(sealed));
		assertEquals(null, bank.decryptData(card));

		byte[] signature = bank.signData(card, "SHA256withRSA");
		Signature check = Signature.getInstance("SHA256withRSA");
		check.initVerify(element.getKeyPair().getPublic());
		check.update(card);
		assertTrue(check.verify(signature));

		assertTrue(bank.verifyToken(bank.getSessionId()));
		assertFalse(bank.verifyToken("forged"));
		Map map = bank.fetchMap("cardno", "6222");
		assertEquals("6222", map.get("cardno"));
		assertEquals(bank.getSessionId(), map.get("sessionId"));
	}
}
