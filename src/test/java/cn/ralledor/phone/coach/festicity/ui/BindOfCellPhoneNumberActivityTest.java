/*
 * Signs in a new user and records a campaign activation for them on the server. The user then
 * changes phone number on the modify-phone screen, using the code the stub server last sent. The
 * screen must finish and hand over to BindOfCellPhoneNumberActivity, which shows its failure
 * panel, and the server must hold the new number.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.festicity.FestivityFixtures;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.ui.ModifyPhoneActivity;
import cn.ralledor.xjphone.R;

import org.junit.Test;

import stubserver.FestivityRoutes;
import stubserver.UserRoutes;

public class BindOfCellPhoneNumberActivityTest extends AppTest {

	@Test
	public void theCampaignGivesItsGiftOnceSoALaterBindShowsTheOtherResult() {
		String userid = FestivityFixtures.signInNewUser();
		FestivityRoutes.activation(userid);
		String phone = UserFixtures.newPhone();
		ModifyPhoneActivity screen = AppHost.launch(ModifyPhoneActivity.class);
		((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
		screen.findViewById(R.id.btn_get_code).performClick();
		// Polls the server for up to ten seconds until a code has been issued for this number.
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(phone) != null, 10000));
		((EditText) screen.findViewById(R.id.et_check_code)).setText(UserRoutes.lastCode(phone));
		screen.findViewById(R.id.tv_resetphone_commit).performClick();
		assertTrue(AppHost.waitFor(screen::isFinishing, 10000));
		Activity bound = AppHost.follow();
		assertEquals(BindOfCellPhoneNumberActivity.class, bound.getClass());
		// The failure panel is expected because the activation was recorded before the bind.
		assertEquals(View.VISIBLE, bound.findViewById(R.id.huodong_fail_linear).getVisibility());
		assertEquals(phone, UserRoutes.user(userid).get("phonenum"));
	}
}
