/*
 * Checks the home screen's back key. The first press shows the exit toast, and a press more than
 * two seconds later only warns again. A press within two seconds kills the process and finishes
 * the current tab. ExitConfirm.exitPending is static, so the test resets it at the start and at
 * the end.
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.ui.HomeGroupActivity;

public class ExitConfirmTest extends AppTest {

	/** The back key as the home screen gets it (in touch mode no view holds the focus). */
	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.settle();
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() {
		ExitConfirm.exitPending = false;
		HomeGroupActivity home = AppHost.launch(HomeGroupActivity.class);
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		back(home);
		assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
		// 2100 ms is just past the two-second window.
		AppHost.advance(2100);
		ShadowToast.reset();
		// Two seconds on, a press only warns again.
		back(home);
		assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());

		// Cleared so the assertion below sees only the kill caused by this press.
		ShadowProcess.clearKilledProcesses();
		back(home);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The tab's finish closes the group on a phone; the host only marks the tab.
		assertTrue(tab.isFinishing());
		ExitConfirm.exitPending = false;
	}
}
