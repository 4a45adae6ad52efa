package cn.ralledor.phone.app.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from the moment it is built until stop(), and tells its
 * ShakeListener when the phone is shaken: a reading whose total acceleration passes SHAKE_GFORCE
 * times gravity. The readings of one shake come in a burst, so a second shake counts only
 * SHAKE_INTERVAL ms after the last one.
 */
public class ShakeDetector implements SensorEventListener {

	private static final float SHAKE_GFORCE = 2.5f;
	private static final long SHAKE_INTERVAL = 1000;

	private final SensorManager sensorManager;
	private ShakeListener listener;
	private long lastShakeTime = -SHAKE_INTERVAL;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// A device without an accelerometer never reports a shake.
		Sensor sensor = sensorManager == null ? null : sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/** Stops listening to the accelerometer; the screen that built it calls this when it closes. */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		// At rest the total is 1 g, whichever way the phone lies.
		double gForce = Math.sqrt(x * x + y * y + z * z);
		if (gForce < SHAKE_GFORCE) {
			return;
		}
		long now = SystemClock.elapsedRealtime();
		if (now - lastShakeTime < SHAKE_INTERVAL) {
			return;
		}
		lastShakeTime = now;
		if (listener != null) {
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
