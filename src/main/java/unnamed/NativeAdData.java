/*
 * Mutable holder that NativeAdLoadCallback creates and the icon and cover tasks fill with
 * downloaded bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NativeAdData {
    public com.fentalix.sdk.AdInfo ad;
        public com.fentalix.sdk.AdLoader request;
        public Bitmap icon;
        public Bitmap cover;
    // FacebookNativeBanner's ad and its images
    public com.facebook.ads.ac nativeAd;
    public Bitmap iconBitmap;
    public Bitmap coverBitmap;

}
