/*
 * Logs in through the login screen three ways against the stub server: by password, by an SMS
 * code, and by the QQ button with the account given in a system property. Each path's success is
 * detected by CoachGlobals.isRefreshing turning true. After that, the user saved locally
 * (UserFixtures.stored) must carry the server's user id.
 */
package cn.ralledor.phone.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.UserRoutes;

public class LoginFragmentTest extends AppTest {

	@Test
	public void passwordLogin() {
		String phone = UserFixtures.newUser("abc123");
		UserLoginAcitivty login = UserFixtures.loginScreen();
		UserFixtures.tap(login, R.id.btn_login);
		assertEquals("请输入用户名", UserFixtures.toast());
		UserFixtures.type(login, R.id.et_name, phone);
		UserFixtures.tap(login, R.id.btn_login);
		assertEquals("请输入密码", UserFixtures.toast());
		// One character off the registered password, so the server answers with its
		// wrong-credentials message.
		UserFixtures.type(login, R.id.et_password, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> "用户名或密码错误".equals(UserFixtures.toast()), 10000));
		// A refused login clears the password field and leaves the refresh flag false, so the
		// later wait on that flag can only be satisfied by the successful login.
		assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
		assertFalse(CoachGlobals.isRefreshing);

		UserFixtures.type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		assertEquals("登录成功", UserFixtures.toast());
		// A successful login finishes the screen and stores the user with the server's id and the
		// phone number.
		assertTrue(login.isFinishing());
		VipUser user = UserFixtures.stored();
		assertEquals(UserRoutes.userid(phone), user.getUserid());
		assertEquals(phone, user.getPhonenum());
	}

	@Test
	public void dynamicCodeLogin() {
		String phone = UserFixtures.newUser("abc123");
		UserLoginAcitivty login = UserFixtures.loginScreen();
		// This switches the form to code login, where tv_domain_Password acts as the get-code
		// button; tapping it before a phone is typed is refused.
		UserFixtures.tap(login, R.id.tv_domain_phonepassword);
		UserFixtures.tap(login, R.id.tv_domain_Password);
		assertEquals("请输入手机号码", UserFixtures.toast());
		UserFixtures.type(login, R.id.et_name, phone);
		login.findViewById(R.id.tv_domain_Password).performClick();
		// the countdown starts once the server has sent the code
		LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.rlUserLayout);
		// Waits for the fragment's timeCount field to reach 179, the sign that the countdown has
		// begun.
		assertTrue(AppHost.waitFor(() -> fragment.timeCount == 179, 10000));
		AppHost.advance(1000);
		TextView getCode = (TextView) login.findViewById(R.id.tv_domain_Password);
		assertEquals("179秒后重新获取", getCode.getText().toString());
		// 190 s is past the whole countdown, so the button goes back to its first label and can be
		// tapped again.
		AppHost.advance(190000);
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isEnabled());
		// The code typed is the last one the stub server issued for this phone.
		UserFixtures.type(login, R.id.et_password, UserRoutes.lastCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		assertEquals(UserRoutes.userid(phone), UserFixtures.stored().getUserid());
	}

	@Test
	public void qqLoginMakesTheAccountOnTheServer() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Registers a package under that name with the host's package manager, so the app finds it
		// installed when the QQ button is tapped.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		UserLoginAcitivty login = UserFixtures.loginScreen();
		String openid = "QQ" + UserFixtures.newPhone();
		// The property gives the account the login completes with; the finally block clears it so
		// later tests do not inherit it.
		System.setProperty("coach.qq.account", openid);
		try {
			login.findViewById(R.id.btn_qq_login).performClick();
			assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		} finally {
			System.clearProperty("coach.qq.account");
		}
		VipUser user = UserFixtures.stored();
		// The account id becomes the stored username and is also the key under which the server
		// registered the user.
		assertEquals(openid, user.getUsername());
		assertEquals(UserRoutes.userid(openid), user.getUserid());
	}
}
