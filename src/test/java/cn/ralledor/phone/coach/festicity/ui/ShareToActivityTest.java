/*
 * Launches ShareToActivity with a push message and tries its three outlets. Copy puts the message,
 * the share_bus text and the APK address under ApiUrls.apiBaseUrl on the clipboard. The Weibo
 * button opens a view intent to the Weibo share page titled with the message. The WeChat button
 * hands the message to WXEntryActivity, whose friend button finishes that screen with a success
 * toast.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.xjphone.R;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareToActivityTest extends AppTest {

	@Test
	public void sharesAPushMessageByCopyWeiboPageAndWeChat() {
		Context app = RuntimeEnvironment.getApplication();
		// With shareFriend set to pushMsg, the shared text is the pushMsgContent value, as every
		// check below expects.
		Intent push = new Intent(app, ShareToActivity.class).putExtra("shareFriend", "pushMsg")
				.putExtra("pushMsgContent", "五一加班车开售");
		ShareToActivity screen = AppHost.launch(ShareToActivity.class, push);

		screen.findViewById(R.id.btn_phone_info).performClick();
		assertEquals("五一加班车开售" + screen.getString(R.string.share_bus) + ApiUrls.apiBaseUrl
				+ "public/phoneClient/BUS365.apk",
				((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("复制成功", UserFixtures.toast());

		ApiUrls.weiboPageUrl = null; // no Weibo page named by the server's version file
		screen.findViewById(R.id.btn_sina_share).performClick();
		// Reading this intent removes it from the queue, so the WeChat start is the next one after
		// it.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://service.weibo.com/share/share.php?"));
		assertTrue(page.getDataString().contains("title=五一加班车开售"));

		screen.findViewById(R.id.btn_weixin_share).performClick();
		// peek, unlike get, leaves the intent queued for the follow call below.
		assertEquals("五一加班车开售", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
				.getStringExtra("weixintongzhi"));
		Activity wechat = AppHost.follow();
		assertEquals(WXEntryActivity.class, wechat.getClass());
		wechat.findViewById(R.id.btn_wexinshare_friend).performClick();
		// The screen does not finish at once, so it is polled for up to ten seconds.
		assertTrue(AppHost.waitFor(wechat::isFinishing, 10000));
		assertEquals("分享成功", UserFixtures.toast());
	}
}
