/*
 * Builds each input widget on the application context, sets its text directly and checks both the
 * value its getter hands on and its verify verdict. Card numbers are grouped with spaces in the
 * field but handed on as bare digits. ID numbers are upper-cased. The mobile, CVV and expiry
 * fields drop digits beyond their length.
 */
package com.talrinor.wepay.widget.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppTest;

/** The inputs of the card screens: what they take, what they hand on, and which values they accept. */
public class CPInputTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void cardNumberShowsInGroupsOfFourAndMustPassItsCheckDigit() {
		CPBankCardInput card = new CPBankCardInput(context);
		// Typed one digit at a time, as a keyboard would, so the field's length limit drops the
		// twentieth digit.
		for (char digit : "62220202001122334467".toCharArray()) {
			card.append(String.valueOf(digit));
		}
		// the 20th digit does not fit
		assertEquals("6222 0202 0011 2233 446", card.getText().toString());
		assertEquals("6222020200112233446", card.getBankCardNum());
		// Luhn check: the 19 digits sum to 60, a multiple of ten, while the same number ending 5
		// sums to 59.
		assertTrue(card.verify());
		card.setText("6222020200112233445");
		assertFalse(card.verify());
		card.setText("622588001122334");
		assertEquals("6225 8800 1122 334", card.getText().toString());
		assertTrue(card.verify());
		card.setText("622588001122");
		assertFalse(card.verify());
	}

	@Test
	public void idCardNeedsItsCheckCharacterAndTakesLowerCaseX() {
		CPIdcardInput id = new CPIdcardInput(context);
		// The ID check character of these first 17 digits is X (weighted sum 167, 167 mod 11 is
		// 2). So lower-case x is accepted and handed on upper-cased, while ending 1 fails.
		id.setText("11010519491231002x");
		assertEquals("11010519491231002X", id.getIdNum());
		assertTrue(id.verify());
		id.setText("110105194912310021");
		assertFalse(id.verify());
		id.setText("440304199001011233");
		assertTrue(id.verify());
		// A 15-digit number carries no check character and passes; 16 digits are refused.
		id.setText("440304900101123");
		assertTrue(id.verify());
		id.setText("4403041990010112");
		assertFalse(id.verify());
	}

	@Test
	public void mobileCvvAndValidDateTakeOnlyTheirDigits() {
		CPMobileInput mobile = new CPMobileInput(context);
		mobile.setText("138001380001");
		// Digits after the eleventh are dropped; a number that starts with 2 or has only ten
		// digits fails.
		assertEquals("13800138000", mobile.getMobile());
		assertTrue(mobile.verify());
		mobile.setText("23800138000");
		assertFalse(mobile.verify());
		mobile.setText("1380013800");
		assertFalse(mobile.verify());

		CPCVVInput cvv = new CPCVVInput(context);
		cvv.setText("1234");
		assertEquals("123", cvv.getCVV());
		assertTrue(cvv.verify());
		cvv.setText("12");
		assertFalse(cvv.verify());

		CPValidInput valid = new CPValidInput(context);
		valid.setText("122899");
		// Expiry keeps MMYY: "122899" becomes "1228", month 12 and year 28. Month 13 or 00 fails,
		// and an invalid value gives no month.
		assertEquals("1228", valid.getValid());
		assertTrue(valid.verify());
		assertEquals("12", valid.getValidMonth());
		assertEquals("28", valid.getValidYear());
		valid.setText("1328");
		assertFalse(valid.verify());
		assertNull(valid.getValidMonth());
		valid.setText("0028");
		assertFalse(valid.verify());
	}
}
