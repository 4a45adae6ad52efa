/*
 * Checks the forgotten-password flow from the login screen, which asks for a code, checks it and
 * then sets a new password in a second step. The stub server's lastCode gives the test the code it
 * sent. A code changed by wrong() is refused, the right one shows the second step (ll_rp_two), and
 * that step refuses a missing repeat before it commits and finishes. UserRoutes.signsIn confirms
 * the new password on the server.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;

import stubserver.UserRoutes;

public class ForgetSecretActivityTest extends AppTest {

	@Test
	public void aCodeSentToThePhoneSetsANewPassword() {
		String phone = UserFixtures.newUser("old123");
		UserLoginAcitivty login = UserFixtures.loginScreen();
		UserFixtures.tap(login, R.id.tv_Forgot_Password);
		ForgetSecretActivity forget = (ForgetSecretActivity) AppHost.next();
		// Tapped while the phone field is still empty, so the toast asks for the user name and no
		// code is sent.
		UserFixtures.tap(forget, R.id.btn_get_code);
		assertEquals("请输入用户名", UserFixtures.toast());
		UserFixtures.type(forget, R.id.et_phone_num, phone);
		forget.findViewById(R.id.btn_get_code).performClick();
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(phone) != null, 10000));
		String code = UserRoutes.lastCode(phone);

		UserFixtures.type(forget, R.id.et_check_code, UserFixtures.wrong(code));
		forget.findViewById(R.id.btn_commit2).performClick();
		assertTrue(AppHost.waitFor(() -> "校验码错误 ".equals(UserFixtures.toast()), 10000));
		UserFixtures.type(forget, R.id.et_check_code, code);
		forget.findViewById(R.id.btn_commit2).performClick();
		assertTrue(AppHost.waitFor(() -> forget.findViewById(R.id.ll_rp_two).getVisibility() == View.VISIBLE, 10000));

		UserFixtures.type(forget, R.id.et_password, "new123");
		// Only the first password field is filled, so the missing repeat is caught before any
		// request.
		UserFixtures.tap(forget, R.id.btn_commit1);
		assertEquals("请再次输入密码", UserFixtures.toast());
		UserFixtures.type(forget, R.id.et_password, "new123");
		UserFixtures.type(forget, R.id.et_repassword, "new123");
		forget.findViewById(R.id.btn_commit1).performClick();
		assertTrue(AppHost.waitFor(forget::isFinishing, 10000));
		assertTrue(UserRoutes.signsIn(phone, "new123"));
	}
}
