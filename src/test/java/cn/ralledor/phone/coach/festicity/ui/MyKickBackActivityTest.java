/*
 * Checks that MyKickBackActivity consumes the back key and that each of its two buttons finishes
 * the screen with its own result code: 100 for tv_mykickback and 101 for btn_kickback.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.xjphone.R;

import org.junit.Test;

public class MyKickBackActivityTest extends AppTest {

	@Test
	public void backIsBlockedAndEachChoiceAnswersItsOwnResult() {
		MyKickBackActivity screen = AppHost.launch(MyKickBackActivity.class);
		assertTrue(AppHost.texts(screen).contains("我的红包"));
		// A true return means the back press was consumed, so the screen cannot be left that way.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		screen.findViewById(R.id.tv_mykickback).performClick();
		assertEquals(100, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		// A fresh launch, because the first screen is already finishing.
		screen = AppHost.launch(MyKickBackActivity.class);
		screen.findViewById(R.id.btn_kickback).performClick();
		assertEquals(101, shadowOf(screen).getResultCode());
	}
}
