/* Stand-in for the ad SDK's banner ad view, an ad kind an ad cache may hold (compared by getId()). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class l extends FrameLayout implements Ad {
    public l(Context context) {
        super(context);
    }
}
