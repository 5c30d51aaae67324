package unnamed;

/**
 * Events of one interstitial load, as MopubInterstitialManager reports them.
 */
public interface InterstitialCallback {
    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed();
}
