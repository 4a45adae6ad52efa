/*
 * When signed out, MyBus365Activity shows a login form; once signed in it shows the account menu
 * with a logout button. The test logs in through the screen itself and opens the change-password
 * page from the menu. It then launches the screen again and logs out, which clears the flag and
 * the stored user id and finishes the screen.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;

import stubserver.UserRoutes;

public class MyBus365ActivityTest extends AppTest {

	@Test
	public void asksForLoginThenOffersTheAccountMenuAndLogout() {
		String phone = UserFixtures.newUser("abc123");
		UserFixtures.signOut();
		MyBus365Activity menu = AppHost.launch(MyBus365Activity.class);
		UserFixtures.type(menu, R.id.et_name, phone);
		UserFixtures.type(menu, R.id.et_password, "abc123");
		menu.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		AppHost.settle();
		assertEquals(UserRoutes.userid(phone), UserFixtures.stored().getUserid());
		UserFixtures.tap(menu, R.id.ll_change_password);
		assertTrue(AppHost.next() instanceof ChangePasswordActivity);

		// Launched again so the screen is built in its signed-in state, where the top button
		// carries the logout text.
		menu = AppHost.launch(MyBus365Activity.class);
		assertTrue(AppHost.texts(menu).contains("注销"));
		UserFixtures.tap(menu, R.id.btn_top_positive);
		assertFalse(CoachGlobals.isRefreshing);
		assertEquals("", UserFixtures.stored().getUserid());
		assertTrue(menu.isFinishing());
	}
}
