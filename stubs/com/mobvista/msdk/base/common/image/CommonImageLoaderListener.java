/*
 * Stand-in for the Mobvista SDK's image callback used by the wall entry.
 */
package com.mobvista.msdk.base.common.image;

import android.graphics.Bitmap;

public interface CommonImageLoaderListener {
    void onFailedLoad(String reason, String url);

    void onSuccessLoad(Bitmap bitmap, String url);
}
