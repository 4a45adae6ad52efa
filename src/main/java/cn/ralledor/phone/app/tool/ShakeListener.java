/*
 * Single callback method; attach an instance with ShakeDetector.setListener.
 */
package cn.ralledor.phone.app.tool;

/**
 * Told by ShakeDetector each time the phone is shaken.
 */
public interface ShakeListener {

	public void onShake();
}
