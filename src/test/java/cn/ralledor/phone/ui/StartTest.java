/*
 * Drives the splash screen through the app's launch paths against the stub server, checking what a
 * first run sets up and which screen each kind of run reaches. goOn steps the clock and polls for
 * a newly opened activity. The first-run test checks the bundled database, the parameter request
 * and the config globals, then walks the three-page guide to the home tab. The other test stores a
 * false first flag and expects the logo to lead straight home. Both tests start with
 * HomeRoutes.offer(null, null), the same call UpdateTest makes after each of its tests.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.HomeRoutes;
import stubserver.StubServer;

public class StartTest extends AppTest {

	/** Advances the clock as a user who waits, until the app opens the next screen. */
	static Activity goOn() {
		// Ten steps of 1000 each bound the wait to 10000 in all. The first step whose follow()
		// yields an activity ends the loop, and null means nothing opened in that time.
		for (int i = 0; i < 10; i++) {
			AppHost.advance(1000);
			Activity next = AppHost.follow();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void firstRunGoesFromTheLogoThroughTheGuideToTheHomeTab() {
		HomeRoutes.offer(null, null);
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app.getDatabasePath("bus365.db").exists());
		// The parameter request must carry exactly this bar-joined code list. A request with the
		// same path but other codes does not satisfy the wait.
		assertTrue(AppHost.waitFor(() -> StubServer.start().requests().stream().anyMatch(r -> r.path.equals("parameters/0")
				&& "007|008|012|015|016|018|020|031|032|037".equals(r.param("code"))), 10000));
		// Both globals are reset first, so the wait below can only pass once the queryConfig call
		// has written them again.
		CoachGlobals.payType = "";
		CoachGlobals.orderStatus = 0;
		MyApplication.queryConfig("018|031");
		assertTrue(AppHost.waitFor(() -> "4000003650".equals(CoachGlobals.payType) && CoachGlobals.orderStatus == 5, 10000));

		// Cleared so that the banner assertion after the guide opens proves the banners were
		// loaded while the splash ran.
		CoachGlobals.homeBanners = null;
		LogoActivity logo = AppHost.launch(LogoActivity.class);
		assertTrue(AppHost.texts(logo).contains("© 版本号1.0"));
		Activity guide = goOn();
		assertTrue(guide instanceof IntroduceActivity);
		assertEquals("春运购票指南", CoachGlobals.homeBanners.get(0).title);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager's tappable child stays disabled on the middle page and becomes enabled only on
		// page 2, the last of the three.
		pager.setCurrentItem(1, false);
		AppHost.settle();
		View last = tappable(pager);
		assertFalse(last.isEnabled());
		pager.setCurrentItem(2, false);
		AppHost.settle();
		assertTrue(last.isEnabled());
		last.performClick();
		HomeGroupActivity group = (HomeGroupActivity) AppHost.follow();
		final Activity home = group.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof HomePageHomeActivity);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("客车票 · 全国汽车票网上购票平台"), 10000));
	}

	@Test
	public void laterRunsGoFromTheLogoStraightHome() {
		HomeRoutes.offer(null, null);
		// commit() writes before the launch, so the logo already reads first as false.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("first", false).commit();
		AppHost.launch(LogoActivity.class);
		assertTrue(goOn() instanceof HomeGroupActivity);
	}

	/**
	 * Returns the first direct child of the pager that has a click listener, or null when none has
	 * one.
	 */
	private static View tappable(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
