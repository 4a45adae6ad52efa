/* Test set-up shared by the campaign and share tests: a signed-in user and the user's share link. */
package cn.ralledor.phone.coach.festicity;

import apphost.AppHost;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.user.UserFixtures;

import stubserver.UserRoutes;

/**
 * Holds only static helpers, and the private constructor prevents instances.
 */
public final class FestivityFixtures {
	private FestivityFixtures() {
	}

	/** Makes a new user on the server and signs in as the app's sign-in leaves it; the user id. */
	public static String signInNewUser() {
		String phone = UserFixtures.newPhone();
		// Every fixture user gets the same fixed password.
		String userid = UserRoutes.addUser(phone, "abc12345");
		// The phone number is passed as both the second and third login values, and the last value
		// is null.
		UserFixtures.login(userid, phone, phone, null);
		return userid;
	}

	/** The user's share link for the order, fetched from the server as the pay result screen does. */
	public static ShareBean shareLink(String userid, String orderno) {
		// The lambda starts the request with the handler that answer passes in, and the result
		// comes back typed as a ShareBean.
		return AppHost.answer(handler -> new FestivityRequest().fetchShareInfo(userid, orderno, handler));
	}
}
