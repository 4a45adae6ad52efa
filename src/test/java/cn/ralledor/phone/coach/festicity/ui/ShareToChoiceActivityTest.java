/*
 * Runs the same share flow for each channel of ShareToChoiceActivity. A newly signed-in user's
 * share link goes in and the chosen channel's screen opens. FestivityRoutes then records exactly
 * one 分享红包 coupon, and SuccessSharedActivity shows an amount of 5. The CoachGlobals flags are
 * static, so campaignOff clears them after every test.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.FestivityFixtures;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.FestivityRoutes;

public class ShareToChoiceActivityTest extends AppTest {

	@After
	public void campaignOff() {
		CoachGlobals.isStudent = false;
		CoachGlobals.isShowing = false;
	}

	@Test
	public void weChatShareIsReportedAndPaysTheRedPacket() {
		share(R.id.ll_shared_weixinfriend, WXEntryActivity.class);
	}

	@Test
	public void weiboShareIsReportedAndPaysTheRedPacket() {
		share(R.id.ll_shared_sina, ShareToWeiboActivity.class);
	}

	@Test
	public void qqShareIsReportedAndPaysTheRedPacket() {
		share(R.id.ll_shared_qqzone, ShareToQqActivity.class);
	}

	/** Shares the user's link for a fresh order through one channel, as after paying for it. */
	private static void share(int channel, Class<? extends Activity> screen) {
		final String userid = FestivityFixtures.signInNewUser();
		// Nothing in the app turns the share campaign on (isStudent); the pay result screen sets isShowing.
		CoachGlobals.isStudent = true;
		CoachGlobals.isShowing = true;
		Intent choose = new Intent(RuntimeEnvironment.getApplication(), ShareToChoiceActivity.class)
				.putExtra("sharebean", FestivityFixtures.shareLink(userid, "SH" + System.nanoTime()));
		AppHost.launch(ShareToChoiceActivity.class, choose).findViewById(channel).performClick();
		Activity sharing = AppHost.follow();
		assertEquals(screen, sharing.getClass());
		// Exactly one coupon is expected, so a second payout for the same share fails this check.
		assertTrue(AppHost.waitFor(() -> FestivityRoutes.coupons(userid).size() == 1, 10000));
		assertEquals("分享红包", FestivityRoutes.coupons(userid).get(0).get("strategyname"));
		// This is checked after the coupon wait; by then the sharing screen has finished and
		// queued SuccessSharedActivity.
		assertTrue(sharing.isFinishing());
		Activity success = AppHost.follow();
		assertEquals(SuccessSharedActivity.class, success.getClass());
		assertTrue(AppHost.texts(success).contains("5"));
	}
}
