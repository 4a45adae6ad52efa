/*
 * Second half of a rotate transition, run once the exit rotation has ended. It either replaces the
 * main container's fragment, adding the change to the back stack under the fragment's class name,
 * or pops the back stack through the activity. It then starts the entry rotation on the same view
 * group with the same direction and pivot, reaching the activity through the listener's owner
 * field.
 */
package com.talrinor.wepay.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.anim.RotateAnimation3D;

final class FragmentRotateRunnable implements Runnable {
	final FragmentAnimListener owner;
	private final boolean replaceFragment;
	private final Fragment fragment;
	private final boolean clockwise;
	private final float pivotX;
	private final float pivotY;
	private final ViewGroup group;

	FragmentRotateRunnable(FragmentAnimListener animationListener, boolean replaceFragment, Fragment fragment, boolean clockwise, float posX, float posY, ViewGroup viewGroup) {
		this.owner = animationListener;
		this.replaceFragment = replaceFragment;
		this.fragment = fragment;
		this.clockwise = clockwise;
		this.pivotX = posX;
		this.pivotY = posY;
		this.group = viewGroup;
	}

	@Override
	public final void run() {
		if (this.replaceFragment) {
			final FragmentManager fragmentManager = this.owner.owner.getSupportFragmentManager();
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_container, this.fragment);
			transaction.addToBackStack(this.fragment.getClass().getName());
			transaction.commitAllowingStateLoss();
		} else {
			this.owner.owner.backToFragment();
		}

		// The entry turns from 90 or -90 back to 0 in 150 ms, and the decelerating interpolator
		// eases it to rest.
		final RotateAnimation3D anim = BaseWepayActivity.createRotateAnimation(false, this.clockwise, this.pivotX, this.pivotY);
		anim.setInterpolator(new DecelerateInterpolator());
		this.group.startAnimation(anim);
	}

}
