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

import stubserver.UserRoutes;

public class BindOfCellPhoneNumberActivityTest extends AppTest {

	@Test
	public void bindingANewPhoneShowsTheCampaignResult() {
		String stamp = String.format("%07d", System.nanoTime() % 10000000);
		String userid = FestivityFixtures.signInNewUser();
		ModifyPhoneActivity screen = AppHost.launch(ModifyPhoneActivity.class);
		screen.findViewById(R.id.tv_resetphone_commit).performClick();
		assertEquals("请输入手机号码", UserFixtures.toast());

		assertEquals(View.VISIBLE, bind(screen, "1360" + stamp).findViewById(R.id.huodong_success_linear).getVisibility());
		assertEquals("1360" + stamp, UserRoutes.user(userid).get("phonenum"));
		// The campaign gives its gift once: binding again shows the other result.
		screen = AppHost.launch(ModifyPhoneActivity.class);
		assertEquals(View.VISIBLE, bind(screen, "1340" + stamp).findViewById(R.id.huodong_fail_linear).getVisibility());
	}

	private static Activity bind(ModifyPhoneActivity screen, final String phone) {
		((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
		screen.findViewById(R.id.btn_get_code).performClick();
		assertTrue(AppHost.waitFor(() -> UserRoutes.lastCode(phone) != null, 10000));
		((EditText) screen.findViewById(R.id.et_check_code)).setText(UserRoutes.lastCode(phone));
		screen.findViewById(R.id.tv_resetphone_commit).performClick();
		assertTrue(AppHost.waitFor(screen::isFinishing, 10000));
		Activity bound = AppHost.follow();
		assertEquals(BindOfCellPhoneNumberActivity.class, bound.getClass());
		return bound;
	}
}
