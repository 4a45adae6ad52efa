/*
 * Slides a view vertically with an overshoot over 400 ms; when it ends, LayoutRestoreListener
 * clears the animation and lays the view out at its current bounds.
 */
package cn.ralledor.phone.app.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {

	public static void slideView(View view, float from, float to) {
		
		// Only Y moves; from and to are pixel offsets from the view's laid-out position.
		TranslateAnimation animation = new TranslateAnimation(0, 0, from, to);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(400);
		animation.setAnimationListener(new LayoutRestoreListener(view));
		view.startAnimation(animation);
	}

}
