package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.user.ui.RegisterActivity;
import cn.ralledor.xjphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.FestivityRoutes;
import stubserver.UserRoutes;

public class JiHuoPhoneActivityTest extends AppTest {

	@Test
	public void activatingThePhoneShowsTheCampaignGiftAndLeadsToSharing() {
		final String phone = "1370" + String.format("%07d", System.nanoTime() % 10000000);
		String userid = UserRoutes.addUser(phone, "abc12345");
		// As the sign-in screen opens registration for a user who has not activated yet.
		Intent register = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
				.putExtra("phone", phone).putExtra("userId", userid).putExtra("password", "abc12345");
		RegisterActivity registration = AppHost.launch(RegisterActivity.class, register);
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(phone) != null, 10000));
		((EditText) registration.findViewById(R.id.et_check_code)).setText(UserRoutes.lastCode(phone));
		registration.findViewById(R.id.btn_register).performClick();
		assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));

		Activity done = AppHost.follow();
		assertEquals(JiHuoPhoneActivity.class, done.getClass());
		assertEquals(View.VISIBLE, done.findViewById(R.id.huodong_success_linear).getVisibility());
		assertEquals("激活红包", FestivityRoutes.coupons(userid).get(0).get("strategyname"));
		done.findViewById(R.id.btn_gotoshare).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShareToChoiceActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.hasExtra("sharebean"));
		done.findViewById(R.id.btn_gotohome).performClick();
		assertEquals(100, shadowOf(done).getResultCode());
		assertTrue(done.isFinishing());
	}
}
