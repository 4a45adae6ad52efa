/*
 * The start: runs the app on the Robolectric host from the manifest's launcher activity, with the
 * stub server up, lets each screen go on as a user who waits would, and prints what each screen
 * shows. Run it with the README's start command.
 */
package apphost;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;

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

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		for (String text : AppHost.texts(screen)) {
			System.out.println("   " + text);
		}
	}
}
