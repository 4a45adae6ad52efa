/*
 * Covers registration with a code the server sends, and the return to it after an interrupted
 * registration. askForCode fills the phone and the same password twice and commits. That creates
 * an inactive user on the stub server and sends a code. The first test checks the resend timer, a
 * wrong code and the right one, then passes results from the activation screen back through the
 * register and login screens until the user is signed in at home. The second test leaves before
 * entering the code, expects login with that phone to reopen registration at its code step, and
 * follows the activation gift on to a WeChat share.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.ui.JiHuoPhoneActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.FestivityRoutes;
import stubserver.UserRoutes;

public class RegisterActivityTest extends AppTest {

	/** Fills in the phone and the password twice and commits, until the server has sent the code. */
	private static void askForCode(RegisterActivity register, String phone) {
		UserFixtures.type(register, R.id.et_phone_num, phone);
		UserFixtures.type(register, R.id.et_password, "pass123");
		UserFixtures.type(register, R.id.et_repassword, "pass123");
		register.findViewById(R.id.btn_commit).performClick();
		// A recorded code shows that the commit's request reached the server; until one exists,
		// registration has not passed its first step.
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(phone) != null, 10000));
	}

	@Test
	public void aNewUserRegistersWithTheCodeTheServerSentAndIsLoggedIn() {
		String phone = UserFixtures.newPhone();
		UserLoginAcitivty login = UserFixtures.loginScreen();
		UserFixtures.tap(login, R.id.tv_sigh_up);
		RegisterActivity register = (RegisterActivity) AppHost.next();

		UserFixtures.tap(register, R.id.btn_commit);
		assertEquals("请输入手机号码", UserFixtures.toast());
		askForCode(register, phone);
		// A timeCount below 180 means the resend countdown has begun; while it runs, the get-code
		// button stays disabled.
		assertTrue(AppHost.waitFor(() -> register.timeCount < 180, 10000));
		String code = UserRoutes.lastCode(phone);
		// The user already exists on the server from the commit, but stays inactive until a code
		// is accepted.
		assertFalse((Boolean) UserRoutes.user(UserRoutes.userid(phone)).get("active"));
		assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
		// Advancing the clock by 190000 is expected to run the countdown out, after which the
		// button is enabled again.
		AppHost.advance(190000);
		assertTrue(register.findViewById(R.id.btn_get_code).isEnabled());

		UserFixtures.type(register, R.id.et_check_code, UserFixtures.wrong(code));
		register.findViewById(R.id.btn_register).performClick();
		assertTrue(AppHost.waitFor(() -> "校验码过期或错误!".equals(UserFixtures.toast()), 10000));

		UserFixtures.type(register, R.id.et_check_code, code);
		register.findViewById(R.id.btn_register).performClick();
		JiHuoPhoneActivity done = (JiHuoPhoneActivity) AppHost.next();
		assertTrue((Boolean) UserRoutes.user(UserRoutes.userid(phone)).get("active"));
		done.findViewById(R.id.btn_gotohome).performClick();
		// Each finished screen's result goes to the one below it. The activation screen's goes to
		// register, which then finishes, and register's goes to login, which signs in and opens
		// the home group.
		AppHost.giveResult(done, register);
		assertTrue(register.isFinishing());
		AppHost.giveResult(register, login);
		assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		assertEquals(UserRoutes.userid(phone), UserFixtures.stored().getUserid());
		assertTrue(AppHost.next() instanceof HomeGroupActivity);
	}

	@Test
	public void aUserWhoLeftBeforeTheCodeIsSentBackToItOnLogin() {
		String phone = UserFixtures.newPhone();
		UserFixtures.signOut();
		RegisterActivity register = AppHost.launch(RegisterActivity.class);
		askForCode(register, phone);
		// Finishing here leaves an inactive user on the server with a code already sent.
		register.finish();

		UserFixtures.userTab().findViewById(R.id.ll_user).performClick();
		UserLoginAcitivty login = (UserLoginAcitivty) AppHost.next();
		UserFixtures.type(login, R.id.et_name, phone);
		UserFixtures.type(login, R.id.et_password, "pass123");
		login.findViewById(R.id.btn_login).performClick();
		// Logging in as that inactive user opens the register screen again instead of the home
		// screen. The toast names the phone the code went to, and the code step (ll_register_two)
		// is shown at once.
		RegisterActivity again = (RegisterActivity) AppHost.next();
		assertTrue(AppHost.waitFor(() -> ("校验码已发送至" + phone).equals(UserFixtures.toast()), 10000));
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_register_two).getVisibility());
		// The latest code for the phone is used, whichever send produced it.
		UserFixtures.type(again, R.id.et_check_code, UserRoutes.lastCode(phone));
		again.findViewById(R.id.btn_register).performClick();
		Activity done = AppHost.next();
		assertTrue(done instanceof JiHuoPhoneActivity);
		String userid = UserRoutes.userid(phone);
		assertTrue((Boolean) UserRoutes.user(userid).get("active"));
		// the campaign's gift for the activation, and the way on to share it
		assertEquals(View.VISIBLE, done.findViewById(R.id.huodong_success_linear).getVisibility());
		// The first coupon of the user must be the activation gift, checked by its strategyname.
		assertEquals("激活红包", FestivityRoutes.coupons(userid).get(0).get("strategyname"));
		done.findViewById(R.id.btn_gotoshare).performClick();
		// getNextStartedActivity takes the share intent off the queue; the started screen is then
		// launched by hand with that intent.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShareToChoiceActivity.class.getName(), share.getComponent().getClassName());
		// the share data came with the home page's festival list; it goes out through WeChat
		AppHost.launch(ShareToChoiceActivity.class, share).findViewById(R.id.ll_shared_weixinfriend).performClick();
		// peekNextStartedActivity reads the WeChat intent without removing it, before follow() is
		// called.
		share = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// The share URL is expected to be ApiUrls.wwwUrl with "dial.html" appended.
		assertEquals(ApiUrls.wwwUrl + "dial.html", ((ShareBean) share.getSerializableExtra("shareactivity")).getShareurl());
		AppHost.follow();
		assertTrue(AppHost.waitFor(() -> "分享成功".equals(UserFixtures.toast()), 10000));
	}
}
