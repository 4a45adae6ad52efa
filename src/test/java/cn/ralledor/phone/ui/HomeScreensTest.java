/*
 * Checks the secondary home screens: the search and order pages, the user page when signed in and
 * signed out, the bus order tabs, the about text, the helper list and the map. signedIn() switches
 * the stored user through UserFixtures. The @After method signs out so that no test inherits a
 * session. tap() and open() click a view and follow the activity the app started, so each step's
 * target screen is checked by its class.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.HelperCityCarListActivity;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.phone.coach.help.ui.HelperSpecialLineListActivity;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity;
import cn.ralledor.phone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.coach.ticket.ui.StationActivity;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.RiderManagerActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.view.LoginFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class HomeScreensTest extends AppTest {

	/** Signs in (or out) as the login screen leaves it: the user in the store and the flag. */
	static void signedIn(boolean in) {
		if (in) {
			// Only the user id is given; the other login fields stay null.
			UserFixtures.login("10001", null, null, null);
		} else {
			UserFixtures.signOut();
		}
	}

	@After
	public void signOut() {
		// Runs after every test, including failed ones.
		signedIn(false);
	}

	/** Taps the view and returns the screen the activity asked for. */
	static Class<?> tap(Activity screen, int id) {
		return open(screen, id).getClass();
	}

	/** Taps the view and opens the screen the activity asked for. */
	static Activity open(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return AppHost.follow();
	}

	@Test
	public void searchAndOrderPagesOpenTheirScreens() {
		HomePageSearchActivity search = AppHost.launch(HomePageSearchActivity.class);
		assertEquals(StationActivity.class, tap(search, R.id.ll_search_station));
		assertEquals(SearchOrderActivity.class, tap(search, R.id.ll_search_order));
		assertEquals(NoticeListActivity.class, tap(search, R.id.ll_search_notice));

		// The order page sends signed-out users to login and signed-in users to their orders.
		signedIn(false);
		HomePageOrderActivity orders = AppHost.launch(HomePageOrderActivity.class);
		assertEquals(UserLoginAcitivty.class, tap(orders, R.id.ll_order_specialline));
		signedIn(true);
		assertEquals(VipFindOrderActivity.class, tap(orders, R.id.ll_order_coach));
	}

	@Test
	public void userPageShowsTheSignedOutAndSignedInStatesAndLogsOut() {
		signedIn(false);
		HomeGroupActivity group = AppHost.launch(HomeGroupActivity.class);
		group.findViewById(R.id.tab_tv_self).performClick();
		AppHost.settle();
		HomePageUserActivity user = (HomePageUserActivity) HomePageHomeActivityTest.tab(group);
		assertTrue(AppHost.texts(user).containsAll(Arrays.asList("登录/注册", "登录后享受更多服务", "全部订单")));
		assertEquals(UserLoginAcitivty.class, tap(user, R.id.ll_passengers));

		signedIn(true);
		// Switching away and back makes the user tab build its signed-in state; without this the
		// signed-out view stays.
		group.findViewById(R.id.tab_tv_home).performClick();
		group.findViewById(R.id.tab_tv_self).performClick();
		AppHost.settle();
		user = (HomePageUserActivity) HomePageHomeActivityTest.tab(group);
		assertTrue(AppHost.texts(user).containsAll(Arrays.asList("您好,尊敬的会员", "欢迎您", "我的订单")));
		assertEquals(RiderManagerActivity.class, tap(user, R.id.ll_passengers));

		user.findViewById(R.id.btn_logout).performClick();
		// Logging out clears the refresh flag and the stored user id, and starts login for a
		// result through the group.
		assertFalse(CoachGlobals.isRefreshing);
		assertEquals("", MyApplication.initUserStore().a(VipUser.class).getUserid());
		assertEquals(UserLoginAcitivty.class.getName(),
				shadowOf(group).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void busOrderTabsTakeTheirColoursAndLoadTheSignedInUsersOrders() {
		signedIn(false);
		HomePageBusOrderActivity orders = AppHost.launch(HomePageBusOrderActivity.class);
		TextView all = (TextView) orders.findViewById(R.id.homepageorder_all_tv);
		TextView review = (TextView) orders.findViewById(R.id.homepageorder_waitreview_tv);
		int selected = orders.getResources().getColor(R.color.tab_text_selected);
		// Colours are resolved from the resources so that the assertions compare the same ints the
		// page sets.
		int unselected = orders.getResources().getColor(R.color.tab_text_unselected);
		assertEquals(selected, all.getCurrentTextColor());
		assertEquals(unselected, review.getCurrentTextColor());
		// Signed out, the orders area holds the login fragment.
		assertTrue(orders.getSupportFragmentManager().findFragmentById(R.id.rlUserLayout) instanceof LoginFragment);

		orders.findViewById(R.id.homepageorder_waitreview_linear).performClick();
		AppHost.settle();
		assertEquals(unselected, all.getCurrentTextColor());
		assertEquals(selected, review.getCurrentTextColor());

		signedIn(true);
		// Cleared first, so that the wait sees this launch finish loading and not an earlier one.
		CoachGlobals.isReady = false;
		HomePageBusOrderActivity mine = AppHost.launch(HomePageBusOrderActivity.class);
		assertTrue(AppHost.waitFor(() -> CoachGlobals.isReady, 10000));
		assertFalse(mine.getSupportFragmentManager().findFragmentById(R.id.rlUserLayout) instanceof LoginFragment);
	}

	@Test
	public void aboutNamesTheServerTheAppUses() {
		AboutBus365Activity about = (AboutBus365Activity) open(UserFixtures.userTab(), R.id.ll_user_about);
		// Strips the scheme prefix and every slash from the server address, leaving only the host
		// part that the about text shows.
		String host = System.getProperty("coach.server").replace("http://", "").replace("/", "");
		assertEquals("本客户端由" + host + "提供服务，可查询班次、在线购票、退票和查询订单。",
				((TextView) about.findViewById(R.id.more_aboutbus365_detail)).getText().toString());
		assertEquals("远行通\n\n版本:1.0", ((TextView) about.findViewById(R.id.more_aboutbus365_version)).getText().toString());
	}

	@Test
	public void helperListOpensEachHelperAndTheHomePageOpensTheSpecialLine() {
		HelperListActivity helpers = (HelperListActivity) open(UserFixtures.userTab(), R.id.ll_user_helper);
		assertEquals(HelperCoachListActivity.class, tap(helpers, R.id.ll_helper_coach));
		assertEquals(HelperCityCarListActivity.class, tap(helpers, R.id.ll_citycar_helper));
		assertEquals(HelperSpecialLineListActivity.class, tap(helpers, R.id.special_line_helper));

		// The special-line module on the home tab opens its page, which is titled 专线.
		SpecialCarAcitvity special = (SpecialCarAcitvity) open(HomePageHomeActivityTest.openHome(true), R.id.ll_module_specialline);
		assertEquals("专线", ((TextView) special.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void mapLocatesOnceAndThenUsesTheKnownPlace() {
		CoachGlobals.currentLocation = null;
		HomePageHomeActivity home = HomePageHomeActivityTest.openHome(true);
		AppHost.settle();
		// Cleared again after the home tab opened, since its startup may already have stored a
		// location.
		CoachGlobals.currentLocation = null;
		home.findViewById(R.id.home_map).performClick();
		HomeMapLocationActivity map = (HomeMapLocationActivity) AppHost.follow();
		assertEquals("current_position", map.getResources().getResourceEntryName(0x7f0200c2));
		// The map's location client fills the shared location asynchronously.
		assertTrue(AppHost.waitFor(() -> CoachGlobals.currentLocation != null, 5000));
		assertEquals(36.6512, CoachGlobals.currentLocation.getLatitude(), 1e-6);
		assertFalse(map.isFirstLocate);
		// After the first fix the flag is cleared and the client stopped, so location is fetched
		// only once.
		assertFalse(map.mLocClient.isStarted());

		HomeMapLocationActivity again = AppHost.launch(HomeMapLocationActivity.class);
		// With a known location, a new map screen never creates a client.
		assertNull(again.mLocClient);
		assertFalse(again.isFirstLocate);
	}
}
