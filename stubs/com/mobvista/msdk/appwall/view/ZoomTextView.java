/*
 * Stand-in for the Mobvista SDK's call-to-action text: with zoom on it pulses (grows and shrinks)
 * while shown.
 */
package com.mobvista.msdk.appwall.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class ZoomTextView extends TextView {

    public ZoomTextView(Context context) {
        super(context);
    }

    public void setZoom(boolean zoom) {
        if (zoom) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            setAnimation(pulse);
        } else {
            clearAnimation();
        }
    }
}
