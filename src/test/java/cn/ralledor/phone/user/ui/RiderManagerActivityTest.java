/*
 * Signs up a fresh user, opens the passenger list from the user tab and takes one passenger
 * through add, edit and delete. After each step it checks both the screen's ListView adapter and
 * the record the stub server (UserRoutes) holds for that user id. Form errors are read from
 * toasts. Saves and deletes only show once the server answers, so their effects are polled with
 * AppHost.waitFor for up to 10 s. The user id is looked up once from the phone and reused for
 * every server check.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.UserRoutes;

public class RiderManagerActivityTest extends AppTest {

	@Test
	public void passengersAreAddedEditedAndDeleted() {
		String phone = UserFixtures.newUser("abc123");
		UserFixtures.signIn(phone, "abc123");
		String userid = UserRoutes.userid(phone);
		UserFixtures.userTab().findViewById(R.id.ll_passengers).performClick();
		RiderManagerActivity riders = (RiderManagerActivity) AppHost.next();
		ListView list = (ListView) riders.findViewById(R.id.lv);
		// A user with no passengers yet sees the empty-result view.
		assertEquals(View.VISIBLE, riders.findViewById(R.id.rv_noresult).getVisibility());

		// The title bar's positive button opens the add form, and an OK with no name is refused on
		// the spot.
		UserFixtures.tap(riders, R.id.btn_top_positive);
		UserFixtures.tap(riders, R.id.btn_ok);
		assertEquals("请输入姓名", UserFixtures.toast());
		UserFixtures.type(riders, R.id.et_name, "李四");
		// The ID's last character fails the check. Its first 17 digits weigh to 296, and 296 mod
		// 11 is 10, which maps to check character 2. So ending 3 is refused and the corrected
		// entry ending 2 passes.
		UserFixtures.type(riders, R.id.et_card_num, "370102198506152423");
		UserFixtures.tap(riders, R.id.btn_ok);
		assertEquals("请输入正确的身份证号!", UserFixtures.toast());
		UserFixtures.type(riders, R.id.et_card_num, "370102198506152422");
		UserFixtures.type(riders, R.id.et_phone, "13900139000");
		riders.findViewById(R.id.btn_ok).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		assertEquals("李四", UserRoutes.passengers(userid).get(0).get("name"));

		// The item click needs a view for position 0, so one is built from the adapter; settle
		// then runs what the click posted before the phone field is typed.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppHost.settle();
		UserFixtures.type(riders, R.id.et_phone, "13900139001");
		riders.findViewById(R.id.btn_ok).performClick();
		// The row is rebuilt from the adapter on each poll, so its texts show what the adapter
		// holds after the server answers.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list.getAdapter().getView(0, null, list)).contains("手机号：13900139001"), 10000));
		assertEquals("13900139001", UserRoutes.passengers(userid).get(0).get("phonenum"));

		// The delete button comes from a freshly built row, so the click reaches the listener
		// getView attaches, and the removal then waits on a confirmation dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_del).performClick();
		UserFixtures.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 0, 10000));
		assertTrue(UserRoutes.passengers(userid).isEmpty());
	}
}
