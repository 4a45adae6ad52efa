/*
 * Passes a user with id 10001 to a on the user store, calls d on the application and expects
 * CoachGlobals.isRefreshing to be set. It then waits up to ten seconds for the local OftenUse
 * table to hold, for that id, the same passenger names the stub server lists, in the same order.
 * Each test signs out afterwards.
 */
package cn.ralledor.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.UserRoutes;

public class MyApplicationTest extends AppTest {

	private static List<String> localPassengers(String userid) {
		TableDao<OftenUse> table = new TableDao<OftenUse>(OftenUse.class);
		List<String> names = new ArrayList<String>();
		// Rows are selected where vipid equals the given id. The filter string is built by
		// concatenation.
		for (OftenUse passenger : table.query(false, "vipid=" + userid, null, null, null, null)) {
			names.add(passenger.getName());
		}
		// Each call releases its table, so every poll opens and closes a table of its own.
		table.release();
		return names;
	}

	@After
	public void signOut() {
		UserFixtures.signOut();
	}

	@Test
	public void aSignedInUsersStartSyncsTheFrequentPassengersIntoTheDatabase() {
		VipUser user = new VipUser();
		user.setUserid("10001");
		MyApplication.initUserStore().a(user);
		((MyApplication) RuntimeEnvironment.getApplication()).d();
		assertTrue(CoachGlobals.isRefreshing);
		List<String> expected = new ArrayList<String>();
		for (Map<String, String> passenger : UserRoutes.passengers("10001")) {
			expected.add(passenger.get("name"));
		}
		// Waits on the count first, so the equality check below runs against a fully written
		// table.
		assertTrue(AppHost.waitFor(() -> localPassengers("10001").size() == expected.size(), 10000));
		assertEquals(expected, localPassengers("10001"));
	}
}
