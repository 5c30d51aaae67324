/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd: an app-install native ad with an icon.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(JSONObject data, NativeAdOptions options, AdListener listener) {
        super(data, options, listener);
    }

    public Image getIcon() {
        return image("icon");
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
