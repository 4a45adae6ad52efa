/*
 * Opens PhoneScheduleSearchActivity and checks its banner carousel. The ViewPager inside
 * ScrollDotView fills with two banners, and tapping one opens WebHelpActivity titled 春运购票指南 on the
 * spring page under ApiUrls.wwwUrl.
 */
package cn.ralledor.phone.coach.help.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ScrollDotView;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.help.ui.WebHelpActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;

public class ScrollAdapterTest extends AppTest {

	@Test
	public void aBannerOfTheSearchScreenOpensItsCampaignPage() {
		PhoneScheduleSearchActivity search = AppHost.launch(PhoneScheduleSearchActivity.class);
		ScrollDotView banners = (ScrollDotView) search.findViewById(R.id.view_scroll);
		// ScrollDotView holds the pager as its first child.
		final ViewPager pager = (ViewPager) banners.getChildAt(0);
		// The adapter and pages arrive after launch, so both are polled for up to five seconds.
		assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0, 5000));
		assertEquals(2, pager.getAdapter().getCount());
		// The last attached page is the one the assertions below expect to be the spring guide
		// banner.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		WebHelpActivity page = (WebHelpActivity) AppHost.follow();
		assertTrue(AppHost.texts(page).contains("春运购票指南"));
		assertEquals(ApiUrls.wwwUrl + "activity/spring.html",
				shadowOf((WebView) page.findViewById(R.id.wb_help_single)).getLastLoadedUrl());
	}
}
