/*
 * Signs a new user in, opens the profile screen from the user tab and checks what a commit
 * refuses. An empty nickname is refused, and so is an ID number that differs from the accepted one
 * only in its final character, each with a toast. The test then picks a gender in the dialog,
 * cancels a second change and commits. Finally it reads the saved profile back from the stub
 * server and from the local store.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.UserRoutes;

public class AccountInforActivityTest extends AppTest {

	@Test
	public void theEditedProfileIsSaved() {
		String phone = UserFixtures.newUser("abc123");
		UserFixtures.signIn(phone, "abc123");
		UserFixtures.userTab().findViewById(R.id.ll_user_headinfor).performClick();
		AccountInforActivity infor = (AccountInforActivity) AppHost.next();
		// The account field shows the phone, because newUser makes the phone number the user name.
		assertEquals(phone, ((TextView) infor.findViewById(R.id.et_realaccount)).getText().toString());
		UserFixtures.type(infor, R.id.et_nikename, "");
		UserFixtures.tap(infor, R.id.btn_commit_reset);
		assertEquals("请填写昵称", UserFixtures.toast());
		UserFixtures.type(infor, R.id.et_nikename, "小明");
		UserFixtures.type(infor, R.id.et_name, "张三");
		UserFixtures.type(infor, R.id.et_card, "370102198001011236");
		UserFixtures.tap(infor, R.id.btn_commit_reset);
		assertEquals("请输入18位合法证件号", UserFixtures.toast());
		UserFixtures.type(infor, R.id.et_card, "370102198001011237");

		UserFixtures.tap(infor, R.id.et_gender);
		Dialog gender = ShadowDialog.getLatestDialog();
		gender.findViewById(R.id.rb_button_female).performClick();
		gender.findViewById(R.id.btn_choice_dialog_confirm).performClick();
		// Index 1 of the gender array is the label the female button sets; the server is later
		// expected to hold "1" as sex.
		String female = infor.getResources().getStringArray(R.array.accountinfor_gender_info)[1];
		assertEquals(female, ((TextView) infor.findViewById(R.id.et_gender)).getText().toString());
		// a choice cancelled afterwards keeps the confirmed one
		UserFixtures.tap(infor, R.id.et_gender);
		// The dialog fetched earlier is used again here, so the test relies on the screen showing
		// that same dialog on the second tap.
		gender.findViewById(R.id.rb_button_male).performClick();
		gender.findViewById(R.id.btn_choice_dialog_cancel).performClick();
		assertEquals(female, ((TextView) infor.findViewById(R.id.et_gender)).getText().toString());

		// Clicked without settle; the wait below gives the save request time to return and the
		// screen time to finish.
		infor.findViewById(R.id.btn_commit_reset).performClick();
		assertTrue(AppHost.waitFor(infor::isFinishing, 10000));
		Map<String, Object> user = UserRoutes.user(UserRoutes.userid(phone));
		assertEquals("小明", user.get("usernickname"));
		assertEquals("张三", user.get("realname"));
		assertEquals("370102198001011237", user.get("idnum"));
		assertEquals("1", user.get("sex"));
		assertEquals("小明", UserFixtures.stored().getUsernickname());
	}
}
