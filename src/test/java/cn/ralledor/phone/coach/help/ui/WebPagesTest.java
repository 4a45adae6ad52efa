package cn.ralledor.phone.coach.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.ui.HomeGroupActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebPagesTest extends AppTest {

	/** The page the stub server serves at that address. */
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wb_help_single));
	}

	@Test
	public void helpTopicsOpenTheirSectionOfTheHelpPage() throws Exception {
		HomeGroupActivity home = AppHost.launch(HomeGroupActivity.class);
		home.findViewById(R.id.tab_tv_search).performClick();
		AppHost.settle();
		Activity coach = home.getLocalActivityManager().getCurrentActivity();
		assertTrue(coach instanceof HelperCoachListActivity);
		// the button, the screen's title and the section loaded name the same topic
		assertEquals("[退票须知]", AppHost.texts(coach.findViewById(R.id.ll_coachhelp_refund)).toString());
		coach.findViewById(R.id.ll_coachhelp_refund).performClick();
		WebHelpActivity help = (WebHelpActivity) AppHost.follow();
		assertTrue(AppHost.texts(help).contains("退票须知"));
		String url = web(help).getLastLoadedUrl();
		assertEquals(ApiUrls.webBaseUrl + "public/www/help.html#help_refindTicketToKnow", url);
		assertTrue(page(url).contains("<h2 id=\"help_refindTicketToKnow\">退票须知</h2>"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		web(help).getWebChromeClient().onProgressChanged(WebHelpActivity.wb_help_single, 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, help.index_progressBar.getVisibility());

		HelpActivity more = AppHost.launch(HelpActivity.class);
		more.findViewById(R.id.btn_help_buyticket).performClick();
		help = (WebHelpActivity) AppHost.follow();
		assertTrue(web(help).getLastLoadedUrl().endsWith("help.html#help_FAQ"));
		// a link tapped in the page opens in it
		String link = ApiUrls.webBaseUrl + "public/www/help.html#help_CNS";
		web(help).getWebViewClient().shouldOverrideUrlLoading(WebHelpActivity.wb_help_single, link);
		assertEquals(link, web(help).getLastLoadedUrl());
		web(help).getWebViewClient().onReceivedError(WebHelpActivity.wb_help_single, -2, "offline", help.url_str);
		assertEquals("file:///android_asset/loaderror.html", web(help).getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNoticeFromTheHomePageOpensItsPage() throws Exception {
		Activity home = AppHost.launch(HomeGroupActivity.class).getLocalActivityManager().getCurrentActivity();
		View notice = home.findViewById(R.id.ll_home_notice);
		assertTrue(AppHost.waitFor(() -> notice.getVisibility() == View.VISIBLE, 10000));
		notice.performClick();
		WebBrowseActivity browse = (WebBrowseActivity) AppHost.follow();
		assertTrue(AppHost.texts(browse).contains("公告详情"));
		assertTrue(browse.urlString.endsWith("public/www/notice_duanwu.html"));
		assertTrue(page(browse.urlString).contains("<h1>端午节期间车站营业时间调整</h1>"));
	}

	@Test
	public void lineAndCityCarQuestionsOpenTheirPages() throws Exception {
		HelperSpecialLineListActivity line = AppHost.launch(HelperSpecialLineListActivity.class);
		line.findViewById(R.id.ll_common_question).performClick();
		WebBrowseActivity browse = (WebBrowseActivity) AppHost.follow();
		assertTrue(AppHost.texts(browse).contains("常见问题"));
		assertTrue(page(web(browse).getLastLoadedUrl()).contains("<title>专线常见问题</title>"));

		HelperCityCarListActivity car = AppHost.launch(HelperCityCarListActivity.class);
		car.findViewById(R.id.ll_citycarhelp_question).performClick();
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
		browse = (WebBrowseActivity) AppHost.follow();
		assertTrue(AppHost.texts(browse).contains("城际用车服务协议"));
		assertEquals(ApiUrls.webBaseUrl + "public/www/citycar_agreement.html", web(browse).getLastLoadedUrl());
		assertTrue(page(browse.urlString).contains("<h2 id=\"agreement_fee\">费用说明</h2>"));
		web(browse).getWebViewClient().onReceivedError(browse.wb_help_single, -2, "offline", browse.urlString);
		assertEquals("file:///android_asset/loaderror.html", web(browse).getLastLoadedUrl());
	}

	@Test
	public void bannerPageOpensWithTheUserAndGoesHome() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebForLunboActivity.class);
		intent.putExtra("title", "春运购票指南");
		intent.putExtra("url", ApiUrls.wwwUrl + "activity/spring" + ".html");
		intent.putExtra("show", "1");
		intent.putExtra("shareshow", "1");
		WebForLunboActivity banner = AppHost.launch(WebForLunboActivity.class, intent);
		assertTrue(AppHost.texts(banner).contains("春运购票指南"));
		String url = web(banner).getLastLoadedUrl();
		assertTrue(url.startsWith(ApiUrls.wwwUrl + "activity/spring.html?fromto=android&suserid="));
		assertTrue(page(url).contains("春运期间购票须知"));
		web(banner).getWebViewClient().onReceivedError((WebView) banner.findViewById(R.id.wb_help_single), -2, "offline", url);
		assertEquals("file:///android_asset/loaderror.html", web(banner).getLastLoadedUrl());
		assertEquals(View.GONE, banner.index_progressBar.getVisibility());
		banner.findViewById(R.id.title_left).performClick();
		assertTrue(banner.isFinishing());
	}
}
