/*
 * MyCouponActivity lists coupons passed as JSON in the "lists" extra and, once one is chosen,
 * writes it into CoachGlobals and finishes. Launched without the extra it shows fl_coupon_list.
 * With the coupons the stub server gave a newly activated user, a click on the first row is
 * expected to leave its couponid in lastUpdateTime and its couponamount in ratio.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.UserFixtures;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.FestivityRoutes;
import stubserver.UserRoutes;

public class MyCouponActivityTest extends AppTest {

	@Test
	public void aCouponIsChosenFromTheList() {
		MyCouponActivity none = AppHost.launch(MyCouponActivity.class);
		assertEquals(View.VISIBLE, none.findViewById(R.id.fl_coupon_list).getVisibility());

		String userid = UserRoutes.addUser(UserFixtures.newPhone(), "abc123");
		// Activation gives the new user coupons on the stub server; coupons() then reads them back
		// as maps.
		FestivityRoutes.activation(userid);
		List<Map<String, Object>> coupons = FestivityRoutes.coupons(userid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class);
		intent.putExtra("lists", new Gson().toJson(coupons));
		MyCouponActivity mine = AppHost.launch(MyCouponActivity.class, intent);
		ListView list = (ListView) mine.findViewById(R.id.icolist);
		// The row is built from the adapter directly and handed to performItemClick, so the click
		// reaches the list's item listener without a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		// The map values are read as Number and converted, so the comparison does not depend on
		// their boxed type.
		assertEquals(((Number) coupons.get(0).get("couponid")).longValue(), CoachGlobals.lastUpdateTime);
		assertEquals(((Number) coupons.get(0).get("couponamount")).floatValue(), CoachGlobals.ratio, 0.001);
		assertTrue(mine.isFinishing());
	}
}
