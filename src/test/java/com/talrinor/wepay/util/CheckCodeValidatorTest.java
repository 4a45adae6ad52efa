/*
 * Contrasts the pay-code widget's own check, which takes any six digits as a code to confirm with,
 * with CheckCodeValidator's stricter rule for a new pay password. A run up or down (123456,
 * 654321), one repeated digit, fewer than six digits or a letter are all refused. 123457 passes
 * because its last digit breaks the run, and 135790 is neither a run nor a repeat. Five digits
 * fail the widget's check too.
 */
package com.talrinor.wepay.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppTest;
import com.talrinor.wepay.widget.CPPayPasswdCheckCode;

public class CheckCodeValidatorTest extends AppTest {

	@Test
	public void aNewPayPasswordMustBeSixDigitsThatAreNotARunOrAllTheSame() {
		CPPayPasswdCheckCode code = new CPPayPasswdCheckCode(RuntimeEnvironment.getApplication());
		code.setPayCode("123456");
		// six digits pass as a code to confirm with, but not as a new pay password
		assertTrue(code.isPayCodeValid());
		assertFalse(CheckCodeValidator.isValidPayCode(code.getPayCode()));
		for (String weak : new String[] { "654321", "888888", "13579", "12a456" }) {
			assertFalse(weak, CheckCodeValidator.isValidPayCode(weak));
		}
		assertTrue(CheckCodeValidator.isValidPayCode("135790"));
		assertTrue(CheckCodeValidator.isValidPayCode("123457"));
		code.setPayCode("12345");
		assertFalse(code.isPayCodeValid());
	}
}
