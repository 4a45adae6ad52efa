/*
 * Formats trade amounts given in fen and shows them in the module's amount view, which splits yuan
 * and cents into separate texts. 12345650 fen is 123456 yuan and 50 fen, shown as "123,456" and
 * ".50". 5 fen keeps a "0" for the yuan and pads the cents to ".05".
 */
package com.talrinor.wepay.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import com.talrinor.wepay.widget.CPAmountTextView;

public class AmountFormatterTest extends AppTest {

	@Test
	public void tradeAmountInFenShowsAsYuanWithThousandsAndCents() {
		CPAmountTextView amount = new CPAmountTextView(RuntimeEnvironment.getApplication());
		amount.setAmount(AmountFormatter.format(12345650L));
		assertEquals(Arrays.asList("123,456", ".50"), AppHost.texts(amount));
		amount.setAmount(AmountFormatter.format(5L));
		assertEquals(Arrays.asList("0", ".05"), AppHost.texts(amount));
	}
}
