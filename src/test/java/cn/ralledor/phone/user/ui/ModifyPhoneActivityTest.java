/*
 * Changes a signed-in user's phone to a number no user has. The screen first refuses an empty
 * number, the number already bound and a missing code, all without a request. It then gets a code
 * for the new number from the stub server. A wrong code is refused by the server, and the right
 * one finishes the screen and opens the bind result screen. Both the stored user and the server
 * record then hold the new number.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.ui.BindOfCellPhoneNumberActivity;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;

import stubserver.UserRoutes;

public class ModifyPhoneActivityTest extends AppTest {

	@Test
	public void theCodeSentToTheNewPhoneBindsIt() {
		String phone = UserFixtures.newUser("abc123");
		// Drawn before the sign-in but never added to the server, so it stays free for binding.
		String newPhone = UserFixtures.newPhone();
		UserFixtures.signIn(phone, "abc123");
		UserFixtures.userTab().findViewById(R.id.ll_change_phone).performClick();
		ModifyPhoneActivity modify = (ModifyPhoneActivity) AppHost.next();
		UserFixtures.tap(modify, R.id.tv_resetphone_commit);
		assertEquals("请输入手机号码", UserFixtures.toast());
		// The current number stops get-code at the local check, before any code is sent.
		UserFixtures.type(modify, R.id.et_phone_num, phone);
		UserFixtures.tap(modify, R.id.btn_get_code);
		assertEquals("当前号码就是绑定号码", UserFixtures.toast());
		UserFixtures.type(modify, R.id.et_phone_num, newPhone);
		UserFixtures.tap(modify, R.id.tv_resetphone_commit);
		assertEquals("请输入校验码", UserFixtures.toast());
		modify.findViewById(R.id.btn_get_code).performClick();
		// The test waits on the code the server recorded for the new number, so the request has
		// gone out before the wrong code is typed.
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(newPhone) != null, 10000));
		String code = UserRoutes.lastCode(newPhone);
		UserFixtures.type(modify, R.id.et_check_code, UserFixtures.wrong(code));
		modify.findViewById(R.id.tv_resetphone_commit).performClick();
		assertTrue(AppHost.waitFor(() -> "校验码错误 ".equals(UserFixtures.toast()), 10000));

		UserFixtures.type(modify, R.id.et_check_code, code);
		modify.findViewById(R.id.tv_resetphone_commit).performClick();
		assertTrue(AppHost.waitFor(modify::isFinishing, 10000));
		Activity bound = AppHost.next();
		assertTrue(bound instanceof BindOfCellPhoneNumberActivity);
		// a first activation or bind gets the campaign's gift
		assertEquals(View.VISIBLE, bound.findViewById(R.id.huodong_success_linear).getVisibility());
		assertEquals(newPhone, UserFixtures.stored().getPhonenum());
		// The server record is still found through the first phone; the test expects that lookup
		// to reach the same user.
		assertEquals(newPhone, UserRoutes.user(UserRoutes.userid(phone)).get("phonenum"));
	}
}
