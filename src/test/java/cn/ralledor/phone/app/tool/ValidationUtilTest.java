/*
 * Checks the phone and name helpers on fixed strings, and the age read from an ID number's birth
 * date. The birth dates are built from today's date, so the expected ages hold on any day the test
 * runs.
 */
package cn.ralledor.phone.app.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class ValidationUtilTest {

	@Test
	public void phoneNumbersAndNames() {
		assertTrue(ValidationUtil.isPhoneNumber("13800138000"));
		// Same length as the valid number but starting 12, so the second digit is checked as well
		// as the length.
		assertFalse(ValidationUtil.isPhoneNumber("12800138000"));
		assertFalse(ValidationUtil.isPhoneNumber("1380013800"));
		assertTrue(ValidationUtil.containsSpace("a b"));
		assertTrue(ValidationUtil.containsSpecialChar("张_三"));
		assertFalse(ValidationUtil.containsSpecialChar("张三 Li"));
		assertTrue(ValidationUtil.isChinese("张三"));
		assertFalse(ValidationUtil.isLetters("Li3"));
	}

	@Test
	public void theAgeComesFromTheBirthDateInTheCard() {
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -40);
		String today = new SimpleDateFormat("yyyyMMdd").format(birth.getTime());
		birth.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = new SimpleDateFormat("yyyyMMdd").format(birth.getTime());
		assertEquals(40, ValidationUtil.getAgeFromIdCard("370102" + today + "1237"));
		// A birth date one day after today minus 40 years has not reached its 40th birthday yet,
		// so the age is 39.
		assertEquals(39, ValidationUtil.getAgeFromIdCard("370102" + tomorrow + "1237"));
		// The 15-character form carries a two-digit year and must give the same age as the
		// 18-character form.
		assertEquals(39, ValidationUtil.getAgeFromIdCard("370102" + tomorrow.substring(2) + "123"));
		assertTrue(ValidationUtil.isValidIdCard("370102" + tomorrow.substring(2) + "123"));
		// Month 13 is not a valid date, so the result is -1.
		assertEquals(-1, ValidationUtil.getAgeFromIdCard("370102198013011237"));
		// Ten characters cannot hold a birth date, so the result is -1.
		assertEquals(-1, ValidationUtil.getAgeFromIdCard("3701021980"));
	}
}
