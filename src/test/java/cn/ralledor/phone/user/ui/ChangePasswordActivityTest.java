/*
 * Signs in a new user with old123 and changes the password from the user tab. The screen's own
 * checks come first: an empty old password and a repeat that differs from the new password. Then
 * comes the server's answer to a wrong old password, which leaves the screen open. With the right
 * old password the screen finishes, the stored client token matches the server's, and a new
 * sign-in with new123 reaches the same user id.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;

import stubserver.UserRoutes;

public class ChangePasswordActivityTest extends AppTest {

	@Test
	public void theNewPasswordLogsIn() {
		String phone = UserFixtures.newUser("old123");
		UserFixtures.signIn(phone, "old123");
		UserFixtures.userTab().findViewById(R.id.ll_change_password).performClick();
		ChangePasswordActivity change = (ChangePasswordActivity) AppHost.next();
		UserFixtures.tap(change, R.id.btn_commit_reset);
		assertEquals("请输入旧密码", UserFixtures.toast());
		UserFixtures.type(change, R.id.et_secret_old, "old124");
		UserFixtures.type(change, R.id.et_secret_new, "new123");
		UserFixtures.type(change, R.id.et_secret_reset, "new124");
		UserFixtures.tap(change, R.id.btn_commit_reset);
		assertEquals("两次密码输入不一致", UserFixtures.toast());
		UserFixtures.type(change, R.id.et_secret_reset, "new123");
		change.findViewById(R.id.btn_commit_reset).performClick();
		// The wait compares the whole toast, including the trailing space the server message
		// carries.
		assertTrue(AppHost.waitFor(() -> "原密码错误 ".equals(UserFixtures.toast()), 10000));
		assertFalse(change.isFinishing());

		// Only the old password is corrected; the new password and its repeat from the last
		// attempt are sent again.
		UserFixtures.type(change, R.id.et_secret_old, "old123");
		change.findViewById(R.id.btn_commit_reset).performClick();
		assertTrue(AppHost.waitFor(change::isFinishing, 10000));
		String userid = UserRoutes.userid(phone);
		assertEquals(UserRoutes.user(userid).get("clienttoken"), UserFixtures.stored().getClienttoken());
		UserFixtures.signIn(phone, "new123");
		assertEquals(userid, UserFixtures.stored().getUserid());
	}
}
