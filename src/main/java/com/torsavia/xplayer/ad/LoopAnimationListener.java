/*
 * When the animation it watches ends, immediately restarts its stored animation, provided the view
 * is still visible and still holds the animation that ended; hiding the view or clearing or
 * replacing its animation ends the loop.
 */
package com.torsavia.xplayer.ad;

import android.view.View;
import android.view.animation.Animation;

final class LoopAnimationListener implements Animation.AnimationListener
{

    final FunnyAdEntryImageView view;
    final Animation animation;

    LoopAnimationListener(FunnyAdEntryImageView imageView, Animation animation)
    {
        this.view = imageView;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {

    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if(view.getVisibility() == View.VISIBLE && view.getAnimation() == animation)
        {
            this.animation.reset();
            view.startAnimation(this.animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }
}
