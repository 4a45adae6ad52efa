/*
 * Listener for the exit half of a rotate transition: when that animation ends it posts a
 * FragmentRotateRunnable to the rotated view group, passing on the swap choice, fragment,
 * direction and pivot it was built with.
 */
package com.talrinor.wepay.ui.base;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class FragmentAnimListener implements Animation.AnimationListener {
	final BaseWepayActivity owner;
	private final ViewGroup group;
	private final boolean replaceFragment;
	private final Fragment fragment;
	private final boolean clockwise;
	private final float pivotX;
	private final float pivotY;

	FragmentAnimListener(BaseWepayActivity activity, ViewGroup viewGroup, boolean replaceFragment, Fragment fragment, boolean clockwise, float posX, float posY) {
		this.owner = activity;
		this.group = viewGroup;
		this.replaceFragment = replaceFragment;
		this.fragment = fragment;
		this.clockwise = clockwise;
		this.pivotX = posX;
		this.pivotY = posY;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Posting runs the fragment swap on a later pass of the main loop, not inside the
		// animation's end callback.
		this.group.post(new FragmentRotateRunnable(this, this.replaceFragment, this.fragment, this.clockwise, this.pivotX, this.pivotY, this.group));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
