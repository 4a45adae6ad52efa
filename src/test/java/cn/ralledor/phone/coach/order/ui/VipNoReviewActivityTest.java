/*
 * Drives the pending-review flow for a signed-in user from the user tab through to a stored
 * review. The test looks up, in the stub server's seed, a travelled order to 济南 that has no review
 * yet. It opens the pending-review list through the UI and finds that order's row. From the row it
 * opens the order detail, then the review screen. It checks that an empty submit is refused. After
 * a valid submit it checks the stored assessment, and that the row is gone once the list receives
 * the review's result.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Map;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;
import stubserver.OrderRoutes;

public class VipNoReviewActivityTest extends AppTest {

	@Test
	public void aTravelledOrderIsReviewed() {
		// The seed's user 10001 travelled a week ago and has not reviewed that trip yet.
		UserFixtures.login("10001", "13800138000", "13800138000", "张三");
		String orderno = null;
		// Scans every order of the user, so when several orders match, the last match in iteration
		// order is the one the test follows.
		for (Map<String, Object> order : OrderRoutes.ordersOf("10001")) {
			// Boolean.TRUE.equals treats a missing "assessed" entry as not reviewed, so an order
			// without the key still qualifies.
			if (!Boolean.TRUE.equals(order.get("assessed")) && "3".equals(order.get("status")) && "济南".equals(order.get("reachstation"))) {
				orderno = (String) order.get("orderno");
			}
		}
		// Each tap starts a new activity, and AppHost.next() returns it, so the calls below must
		// follow the taps in this order.
		UserFixtures.userTab().findViewById(R.id.ll_user_evaluation).performClick();
		AppHost.next().findViewById(R.id.ll_order_specialline).performClick();
		VipNoReviewActivity screen = (VipNoReviewActivity) AppHost.next();
		ListView list = (ListView) screen.findViewById(R.id.list_toreview);
		// The lambdas below need an effectively final variable, and orderno is reassigned inside
		// the loop.
		final String travelled = orderno;
		// The list fills asynchronously from the server, so rows are searched only after the order
		// number shows up in the list's texts.
		AppHost.waitFor(() -> AppHost.texts(list).toString().contains(travelled), 5000);
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).toString().contains(travelled)) {
				row = list.getChildAt(i);
			}
		}
		row.findViewById(R.id.tv_to_detial).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) AppHost.next();
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("张三"), 5000));

		// The same row view is reused after the detail screen opened, because the list screen
		// stays alive underneath it.
		row.findViewById(R.id.tv_to_review).performClick();
		OrderReviewActivity review = (OrderReviewActivity) AppHost.next();
		assertTrue(AppHost.texts(review).contains("青岛长途汽车站"));

		review.findViewById(R.id.btn_commit_review).performClick();
		// Both ratings are still unset here, so the commit is refused with a toast and no request
		// is sent.
		assertEquals("请先填写评价内容", UserFixtures.toast());

		((RatingBar) review.findViewById(R.id.rating_station)).setRating(4);
		((RatingBar) review.findViewById(R.id.rating_bus)).setRating(5);
		review.findViewById(R.id.btn_commit_review).performClick();
		AppHost.waitFor(review::isFinishing, 5000);
		assertEquals(travelled + " 订单点评成功!", UserFixtures.toast());
		assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
		// The 4 given to the station rating is what the stored assessment holds under "serve".
		Map<String, Object> held = OrderRoutes.order(travelled);
		assertEquals(Boolean.TRUE, held.get("assessed"));
		assertEquals(4, ((Map<?, ?>) held.get("assessment")).get("serve"));

		// Hands RESULT_OK back to the list through the intent it started for a result, which makes
		// it reload without the reviewed order and, with nothing left to review, show the
		// no-result view.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		AppHost.waitFor(() -> !AppHost.texts(list).toString().contains(travelled), 5000);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_noresult).getVisibility());
	}
}
