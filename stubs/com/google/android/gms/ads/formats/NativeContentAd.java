/*
 * Stand-in for Google Mobile Ads' NativeContentAd: a content native ad with a logo.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(JSONObject data, NativeAdOptions options, AdListener listener) {
        super(data, options, listener);
    }

    public Image getLogo() {
        return image("logo");
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
