/*
 * Chains two animations on one image: when the animation this listener is attached to ends, it
 * loads wepay_fade_out, starts it on the image and then marks the image GONE. Start and repeat
 * events are ignored.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrinor.wepay.R;

final class FadeOutAnimationListener implements Animation.AnimationListener {

    final WePayActivity activity;

    private final ImageView view;

    FadeOutAnimationListener(WePayActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.wepay_fade_out);
        // Keeps the faded end state after the animation stops.
        anim.setFillAfter(true);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
