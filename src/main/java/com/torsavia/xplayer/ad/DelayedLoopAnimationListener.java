/*
 * When the animation it watches ends, restarts its stored animation with a one-second start
 * offset, but only while the view is visible and still holds the animation that ended; paired with
 * LoopAnimationListener it gives an endless flip loop with a pause.
 */
package com.torsavia.xplayer.ad;

import android.view.View;
import android.view.animation.Animation;

final class DelayedLoopAnimationListener implements Animation.AnimationListener {

    final FunnyAdEntryImageView view;
    final Animation animation;

    DelayedLoopAnimationListener(FunnyAdEntryImageView imageView, Animation animation) {
        this.view = imageView;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (view.getVisibility() == View.VISIBLE && view.getAnimation() == animation) {
            this.animation.reset();
            this.animation.setStartOffset(1000);
            view.startAnimation(this.animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
