/*
 * Launches DrawLottryActivity for one order and checks the lottery page address it loads,
 * including the signed-in user id from FestivityFixtures and MyApplication.deviceId. Robolectric's
 * shadow web view loads nothing, so the test calls the registered clients itself. Full progress
 * hides the progress bar, a load error shows a toast, and the object registered as jscallwindow
 * opens ShareToChoiceActivity.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.FestivityFixtures;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.xjphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class DrawLottryActivityTest extends AppTest {

	@Test
	public void opensTheOrdersLotteryPageAndItsCallsReachTheApp() {
		String userid = FestivityFixtures.signInNewUser();
		// The orderno extra comes back as the sorderno query parameter, so the expected address
		// below is built from the same DL1001 value.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawLottryActivity.class).putExtra("orderno", "DL1001");
		DrawLottryActivity screen = AppHost.launch(DrawLottryActivity.class, intent);
		WebView page = (WebView) screen.findViewById(R.id.draw_lottry_mxWebView);
		ShadowWebView web = shadowOf(page);
		assertEquals(ApiUrls.webBaseUrl + "public/www/dial.html?fromto=android&sorderno=DL1001&suserid=" + userid + "&sdeviceid="
				+ MyApplication.deviceId, web.getLastLoadedUrl());
		assertFalse(screen.isFinishing());

		// 100 is full progress.
		web.getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, screen.index_progressBar.getVisibility());
		// Only the toast text is asserted, not the error code or description passed in.
		web.getWebViewClient().onReceivedError(page, -2, "offline", web.getLastLoadedUrl());
		assertEquals("抽奖页面加载失败", UserFixtures.toast());
		// The page (its JavaScript runs in a browser, not here) hands on through "jscallwindow".
		((DrawLottryActivity) web.getJavascriptInterface("jscallwindow")).gotoShare();
		// getNextStartedActivity takes the oldest start not yet read, so an earlier start would be
		// seen here instead.
		assertEquals(ShareToChoiceActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
