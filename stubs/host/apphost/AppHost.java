/*
 * Host set-up for the start and the tests (Robolectric stands in for the phone): turns off the
 * platform's SDK-sandbox check that LocalActivityManager trips on under Robolectric, starts
 * activities the way the app starts them, lets the main looper and the app's background threads
 * run, reads what a screen shows, and does for the tests what a phone's system does between
 * screens (results, focus, resuming).
 */
package apphost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.app.util.TypedResultHandler;

public final class AppHost {

	private AppHost() {
	}

	/** Host set-up before any activity starts (see PLAN: the SDK-sandbox flag). */
	public static void prepare() {
		System.clearProperty(HostSetup.EXIT);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new GroupChildren());
		try {
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Class<?> impl = Class.forName("com.android.sdksandbox.flags.FeatureFlagsImpl");
			Class<?> fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl");
			Class<?> api = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			Object fakeFlags = fake.getConstructor(api).newInstance(impl.getConstructor().newInstance());
			String name = (String) flags.getField("FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT").get(null);
			fake.getMethod("setFlag", String.class, boolean.class).invoke(fakeFlags, name, false);
			Field field = flags.getDeclaredField("FEATURE_FLAGS");
			field.setAccessible(true);
			field.set(null, fakeFlags);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * On a phone an activity that an ActivityGroup starts (LocalActivityManager) knows its group
	 * through getParent(); Robolectric's getParent() answers only what the host tells it.
	 */
	private static final class GroupChildren implements android.app.Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
			try {
				Field parent = Activity.class.getDeclaredField("mParent");
				parent.setAccessible(true);
				if (parent.get(activity) != null) {
					shadowOf(activity).setParent((Activity) parent.get(activity));
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public void onActivityCreated(Activity activity, android.os.Bundle state) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}

	/** The status the app passed to System.exit since prepare(), or null (see HostSetup). */
	public static Integer exitStatus() {
		String status = System.getProperty(HostSetup.EXIT);
		return status == null ? null : Integer.valueOf(status);
	}

	/** Creates, starts, resumes and shows the activity, as a launch does. */
	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		controller.setup();
		settle();
		return controller.get();
	}

	/** Starts the activity that the app asked for last, or returns null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return launch(type, next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to 10 s for the screen the app asks for next and starts it; fails the test when none opens. */
	public static Activity next() {
		final Activity[] next = new Activity[1];
		waitFor(() -> (next[0] = follow()) != null, 10000);
		assertNotNull("a screen opens", next[0]);
		return next[0];
	}

	/** Hands the result a finished screen set to the screen that started it, as the system does. */
	public static void giveResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle();
	}

	/** The screen under a closed one comes back to the front. */
	public static void resume(Activity activity) {
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** The view has the activity's focus, as a tap in a field gives it (Robolectric keeps an activity's focus apart). */
	public static void focus(Activity activity, View view) {
		shadowOf(activity).setCurrentFocus(view);
	}

	/**
	 * What the app's request hands its TypedResultHandler as the result, waiting up to 10 s for it;
	 * null when none came. An error answer fails the test with its message.
	 */
	public static <T> T answer(Consumer<TypedResultHandler<T>> request) {
		final List<T> got = new ArrayList<T>();
		request.accept(new TypedResultHandler<T>() {
			@Override
			protected void onResult(T result) {
				got.add(result);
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
		waitFor(() -> !got.isEmpty(), 10000);
		return got.isEmpty() ? null : got.get(0);
	}

	/** The text of the latest toast, the app's own (a text view, MyApplication.showToast), or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView()).getText().toString();
	}

	/** Waits up to 5 s for the latest dialog to show the text, and returns it; fails the test when it doesn't. */
	public static Dialog dialog(String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000);
		assertTrue(text, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	/** Runs what the main looper holds now, letting background threads finish their answers. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the clock on, running the timers that fall due. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Waits until the condition holds, running the main looper meanwhile; false on timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** The texts of the visible text views of the activity's window, top to bottom. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
