package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.festicity.FestivityFixtures;
import cn.ralledor.phone.user.UserFixtures;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubserver.FestivityRoutes;

public class ShakeLotteryActivityTest extends AppTest {

	@Test
	public void shakeShowsTheDrawOfTheServerAndWinnersScroll() {
		final String userid = FestivityFixtures.signInNewUser();
		Context app = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		Orders order = new Orders();
		order.setOrderno("SK" + System.nanoTime());
		final ShakeLotteryActivity screen = AppHost.launch(ShakeLotteryActivity.class,
				new Intent(app, ShakeLotteryActivity.class).putExtra("orders", order));
		assertTrue(AppHost.waitFor(() -> screen.shakeListener != null && screen.history_list.getAdapter() != null, 10000));
		Integer drawn = FestivityRoutes.drawOf(order.getOrderno());
		assertNotNull(drawn);
		View row = screen.history_list.getAdapter().getView(0, null, screen.history_list);
		assertTrue(AppHost.texts(row).get(1).startsWith("摇中了"));

		final String before = screen.tv_result.getText().toString();
		screen.counter = 54; // the spin's last frames only
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 30f, 0f, 9.8f }).build());
		assertTrue(AppHost.waitFor(() -> !before.equals(screen.tv_result.getText().toString()), 10000));
		String result = screen.tv_result.getText().toString();
		List<Map<String, Object>> coupons = FestivityRoutes.coupons(userid);
		if (!coupons.isEmpty()) { // a prize: its coupon is the user's first
			assertTrue(result, result.startsWith((String) coupons.get(0).get("strategyname")));
		} else {
			assertEquals("很遗憾，谢谢您参与！", result);
		}
		// closing the screen stops the accelerometer
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
		assertFalse(sensors.hasListener(screen.shakeListener));
	}

	@Test
	public void signedOutUserGetsTheServersMessage() {
		UserFixtures.signOut();
		AppHost.launch(ShakeLotteryActivity.class);
		assertTrue(AppHost.waitFor(() -> "请先登录再参加抽奖 ".equals(UserFixtures.toast()), 10000));
	}
}
