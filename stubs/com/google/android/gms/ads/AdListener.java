/*
 * Stand-in for Google Mobile Ads' AdListener: the load and click events of an AdLoader's ads.
 * Callers override the events they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
