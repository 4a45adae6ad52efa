/*
 * Taps the WeChat button with the account set in a system property, then plays the system's part
 * between screens. The login screen is paused, the WeChat entry activity opens and has already
 * finished, and the login screen is resumed, after which the login must complete. The stored user
 * and the server's record, including its nickname, must both carry the account name.
 */
package cn.ralledor.phone.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import org.junit.Test;

import stubserver.UserRoutes;

public class WeChatLoginTest extends AppTest {

	@Test
	public void weChatLoginMakesTheAccountOnTheServer() {
		UserLoginAcitivty login = UserFixtures.loginScreen();
		String account = "WX" + UserFixtures.newPhone();
		System.setProperty("coach.wechat.account", account);
		try {
			login.findViewById(R.id.btn_weixin_login).performClick();
			// the WeChat screen covers the login screen, which comes back when it closes
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
			// next() starts the screen the app asked for; by the time it returns, that screen is
			// already finishing.
			WXEntryActivity wechat = (WXEntryActivity) AppHost.next();
			assertTrue(wechat.isFinishing());
			// The wait for the refresh flag starts only after the login screen is resumed, as on a
			// phone when the covering screen closes.
			AppHost.resume(login);
			assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		} finally {
			System.clearProperty("coach.wechat.account");
		}
		assertEquals("登录成功", UserFixtures.toast());
		VipUser user = UserFixtures.stored();
		assertEquals(account, user.getUsername());
		assertEquals(UserRoutes.userid(account), user.getUserid());
		assertEquals(account, UserRoutes.user(user.getUserid()).get("usernickname"));
	}
}
