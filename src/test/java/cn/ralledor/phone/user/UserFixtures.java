/* Test set-up shared by the account tests and others: a user on the server, a stored login, the user tab, a sign-in on the login screen, the last toast. */
package cn.ralledor.phone.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apphost.AppHost;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.view.LoginFragment;

import java.util.Random;

import org.robolectric.RuntimeEnvironment;

import stubserver.UserRoutes;

public final class UserFixtures {
	/**
	 * One generator is shared by all callers; newPhone is synchronized, so draws and server checks
	 * from different threads do not interleave.
	 */
	private static final Random RANDOM = new Random();

	private UserFixtures() {
	}

	/** A phone number no user has yet. */
	public static synchronized String newPhone() {
		String phone;
		do {
			// "15" plus nine zero-padded digits always gives eleven characters; for example a draw
			// of 4207 becomes 15000004207. The loop draws again while UserRoutes already has a
			// user id for the number.
			phone = String.format("15%09d", RANDOM.nextInt(1000000000));
		} while (UserRoutes.userid(phone) != null);
		return phone;
	}

	/** A new active user on the server with this password; its user name is the returned phone number. */
	public static String newUser(String password) {
		String phone = newPhone();
		UserRoutes.addUser(phone, password);
		return phone;
	}

	/** Another code of the same length. */
	public static String wrong(String code) {
		// Only the first character changes, to '9', or to '0' when it already is '9'. So "123456"
		// becomes "923456" and "987654" becomes "087654": the length stays and the result never
		// equals the input.
		return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
	}

	/** A stored login, as LoginFragment leaves it: the user in the store and the signed-in flag. */
	public static void login(String userid, String username, String phone, String realname) {
		VipUser user = new VipUser();
		user.setUserid(userid);
		user.setUsername(username);
		user.setPhonenum(phone);
		user.setRealname(realname);
		MyApplication.initUserStore().a(user);
		// The tests treat this flag as signed in; signIn and the other login tests wait on the
		// same flag.
		CoachGlobals.isRefreshing = true;
	}

	/** Signed out, as a logout leaves the app, with no registration or WeChat sign-in under way. */
	public static void signOut() {
		// A fresh VipUser in the store means no user; MyBus365ActivityTest expects the stored user
		// id to read "" after logout.
		MyApplication.initUserStore().a(new VipUser());
		CoachGlobals.isRefreshing = false;
		CoachGlobals.startCityCode = null;
		LoginFragment.targetPage = "Home";
	}

	/** The user tab of the home screen, opened by its tab button. */
	public static Activity userTab() {
		HomeGroupActivity home = AppHost.launch(HomeGroupActivity.class);
		home.findViewById(R.id.tab_tv_self).performClick();
		AppHost.settle();
		// After settle() has let the tab switch run, the group's current local activity is the tab
		// the button opened.
		Activity tab = ((ActivityGroup) home).getLocalActivityManager().getCurrentActivity();
		return tab;
	}

	/** Types into the screen's field, which has the focus then (Robolectric keeps an activity's focus apart). */
	public static void type(Activity screen, int id, String text) {
		TextView field = (TextView) screen.findViewById(id);
		AppHost.focus(screen, field);
		field.setText(text);
	}

	/** Taps the view and lets the app's answer come. */
	public static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		AppHost.settle();
	}

	/** Taps the view under root that shows this text. */
	public static void tapText(View root, String text) {
		// The tree is searched depth first. A TextView with exactly this text is tapped and the
		// search does not go below it, but the loop goes on through the siblings, so every
		// matching view is tapped, not only the first.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			AppHost.settle();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tapText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** Signed out, the login screen that the user tab's user row opens. */
	public static UserLoginAcitivty loginScreen() {
		// signOut comes first; the cast on next() relies on the user row opening the login screen,
		// which happens only when signed out.
		signOut();
		userTab().findViewById(R.id.ll_user).performClick();
		return (UserLoginAcitivty) AppHost.next();
	}

	/** Signs in with the password on the login screen the user tab opens. */
	public static void signIn(String name, String password) {
		UserLoginAcitivty login = loginScreen();
		type(login, R.id.et_name, name);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// The flag only turns true after a successful login, within 10000. settle() then lets the
		// screens that follow open. Clearing the queued started activities leaves a test's later
		// checks of started activities empty at the start.
		assertTrue("signed in", AppHost.waitFor(() -> CoachGlobals.isRefreshing, 10000));
		AppHost.settle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The stored user, as later requests send it. */
	public static VipUser stored() {
		// Reads back by class whatever login, signOut or the app last wrote through the store's
		// a(...) method.
		return MyApplication.initUserStore().a(VipUser.class);
	}

	/** The text of the last toast this test showed, once the main looper has run, or null. */
	public static String toast() {
		// settle() runs first, so a toast posted to the main looper is shown before it is read.
		AppHost.settle();
		return AppHost.toast();
	}
}
