/*
 * The start: runs the app on the Robolectric host from the manifest's launcher activity, with the
 * stub server up, lets each screen go on as a user who waits would (on a screen that does not go
 * on by itself, such as a first run's guide, the user swipes its pages to the last and taps it),
 * and prints what each screen shows. Run it with the README's start command.
 */
package apphost;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("stub server: " + System.getProperty("coach.server"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = AppHost.launch(launcher, launch);
		show(screen);
		for (int step = 0; step < 10; step++) {
			AppHost.advance(1000);
			Activity next = AppHost.follow();
			if (next != null) {
				screen = next;
				show(screen);
			} else {
				tapOn(screen);
			}
			if (screen instanceof ActivityGroup) {
				Activity tab = ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
				if (tab != null) {
					AppHost.settle();
					show(tab);
					return;
				}
			}
		}
	}

	/** Swipes the screen's pager to its last page and taps that page, if it takes taps. */
	private static void tapOn(Activity screen) {
		ViewPager pager = pager(screen.getWindow().getDecorView());
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		AppHost.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.isEnabled() && page.hasOnClickListeners()) {
				page.performClick();
				return;
			}
		}
	}

	private static ViewPager pager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager found = pager(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		for (String text : AppHost.texts(screen)) {
			System.out.println("   " + text);
		}
	}
}
