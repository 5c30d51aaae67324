/*
 * Stand-in for Google Mobile Ads' NativeContentAdView: the frame of a content ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        addAsset(view);
    }
}
