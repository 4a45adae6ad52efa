/* Test set-up shared by the campaign and share tests: a signed-in user and the user's share link. */
package cn.ralledor.phone.coach.festicity;

import android.os.Message;

import apphost.AppHost;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.user.bean.VipUser;

import stubserver.UserRoutes;

public final class FestivityFixtures {
	private FestivityFixtures() {
	}

	/** Makes a new user on the server and signs in as the app's sign-in leaves it; the user id. */
	public static String signInNewUser() {
		String phone = UserFixtures.newPhone();
		VipUser user = new VipUser();
		user.setUserid(UserRoutes.addUser(phone, "abc12345"));
		user.setUsername(phone);
		user.setPhonenum(phone);
		MyApplication.initUserStore().a(user);
		CoachGlobals.isRefreshing = true;
		return user.getUserid();
	}

	/** The user's share link for the order, fetched from the server as the pay result screen does. */
	public static ShareBean shareLink(String userid, String orderno) {
		final ShareBean[] got = new ShareBean[1];
		new FestivityRequest().fetchShareInfo(userid, orderno, new TypedResultHandler<ShareBean>() {
			@Override
			protected void onResult(ShareBean bean) {
				got[0] = bean;
			}

			@Override
			protected void onError(String message) {
				throw new AssertionError(message);
			}

			@Override
			protected void onOtherMessage(Message msg) {
			}

			@Override
			protected void onFirstMessage(String message) {
			}

			@Override
			protected void onSecondMessage(String message) {
			}
		});
		AppHost.waitFor(() -> got[0] != null, 10000);
		return got[0];
	}
}
