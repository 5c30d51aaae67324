package com.facebook.ads;

/**
 * Listener with additional callbacks for the display phase of an interstitial ad.
 */
public interface z extends AdListener {

    /**
     * Invoked when the interstitial ad has been displayed.
     *
     * @param ad A reference to the ad object which sent the callback.
     */
    void onInterstitialDisplayed(final Ad ad);

    /**
     * Invoked when the interstitial ad has been dismissed.
     *
     * @param ad A reference to the ad object which sent the callback.
     */
    void onInterstitialDismissed(final Ad ad);

}
