package unnamed;

import android.graphics.Bitmap;

/**
 * One loaded ad and its request. The icon is set before update is called, the cover only when
 * cover loading is enabled.
 */
public final class NativeAdData {
    public com.fentalix.sdk.a ad;
        public com.fentalix.sdk.e request;
        public Bitmap icon;
        public Bitmap cover;

}
