/*
 * Accepts 18-character numbers with a matching check digit, including a lower-case x. Rejects a
 * wrong check digit, 17 characters, 30 February, numbers dated 2990 or 1899, and null.
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

	@Test
	public void checksTheCheckDigitAndTheBirthDate() {
		assertTrue(IdCardValidator.isValid("370102198001011237"));
		assertTrue(IdCardValidator.isValid("37010219920308181x"));
		assertFalse(IdCardValidator.isValid("370102198001011236"));
		assertFalse(IdCardValidator.isValid("37010219800101123"));
		assertFalse(IdCardValidator.isValid("370102199002301230"));
		assertFalse(IdCardValidator.isValid("37010229900101123X"));
		assertFalse(IdCardValidator.isValid("370102189912311236"));
		assertFalse(IdCardValidator.isValid(null));
	}
}
