package com.cc.promote.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * dp to whole pixels at the display density, rounded: 50dp is 100px at density 2.0.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
