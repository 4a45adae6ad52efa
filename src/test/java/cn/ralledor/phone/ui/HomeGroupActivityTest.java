/*
 * Checks the home group's four tabs. Each tap must make the matching activity current and mark
 * exactly its own tab view as selected. The "homegroup_action" broadcast switches back to the home
 * tab. A signed-in start of the login screen must land on the user tab.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.phone.coach.ticket.ui.StationActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import org.junit.Test;

public class HomeGroupActivityTest extends AppTest {

	private static void assertTab(HomeGroupActivity group, Class<?> screen, int selected) {
		// Tab switches finish on the looper, so it is settled before the current activity is read.
		AppHost.settle();
		assertEquals(screen, group.getLocalActivityManager().getCurrentActivity().getClass());
		for (int tab : new int[] { R.id.tab_tv_home, R.id.tab_tv_order, R.id.tab_tv_search, R.id.tab_tv_self }) {
			// Every tab is checked, so a stale selection on a previous tab fails as well.
			assertEquals(tab == selected, group.findViewById(tab).isSelected());
		}
	}

	@Test
	public void theFourTabsSwitchAndTheBroadcastGoesBackHome() {
		HomeGroupActivity group = AppHost.launch(HomeGroupActivity.class);
		assertTab(group, HomePageHomeActivity.class, R.id.tab_tv_home);
		group.findViewById(R.id.tab_tv_order).performClick();
		assertTab(group, StationActivity.class, R.id.tab_tv_order);
		group.findViewById(R.id.tab_tv_search).performClick();
		assertTab(group, HelperCoachListActivity.class, R.id.tab_tv_search);
		group.findViewById(R.id.tab_tv_self).performClick();
		assertTab(group, HomePageUserActivity.class, R.id.tab_tv_self);

		group.sendBroadcast(new Intent("homegroup_action"));
		assertTab(group, HomePageHomeActivity.class, R.id.tab_tv_home);
	}

	@Test
	public void aScreenThatAsksForTheUserTabGetsIt() {
		// With a user signed in, the login screen forwards to the group, which opens the user tab;
		// signing out afterwards leaves later tests signed out.
		HomeScreensTest.signedIn(true);
		AppHost.launch(UserLoginAcitivty.class);
		assertTab((HomeGroupActivity) AppHost.follow(), HomePageUserActivity.class, R.id.tab_tv_self);
		HomeScreensTest.signedIn(false);
	}
}
