/*
 * Builds a staggered layout animation for a container's children. Each child fades in over 50 ms
 * while three linear translations, chained by start offsets of 0, 150 and 300 ms, move it sideways
 * into place. The sign of updateType sets the direction, and zero returns null so no animation
 * runs.
 */
package cn.ralledor.phone.app.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class LayoutAnimations {

	public static LayoutAnimationController createLayoutAnimation(int updateType) {
		LayoutAnimationController controller;
		if (updateType == 0) {
			return null;
		}
		boolean forward = updateType>0;
		
		AnimationSet set = new AnimationSet(true);
		
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		
		float fromXDelta = forward?1:-1;
		// Offsets are fractions of the view's own width. Going forward, the steps run from 1 to
		// -0.02, then -0.02 to 0.02, then 0.02 to 0; going backward, every sign is flipped.
		float inFromXDelta = forward?-0.02f:0.02f;
		float toXDelta = forward?0.02f:-0.02f;
		
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, inFromXDelta,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(150);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, inFromXDelta, Animation.RELATIVE_TO_SELF, toXDelta,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(150);
		animation.setStartOffset(150);
		animation.setFillAfter(true);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setStartOffset(300);
		animation.setDuration(150);

		set.addAnimation(animation);

		// The 0.1 delay is a fraction of the animation's duration added for each child, so later
		// children start later.
		controller = new LayoutAnimationController(set, 0.100f);
		return controller;
	}
}
