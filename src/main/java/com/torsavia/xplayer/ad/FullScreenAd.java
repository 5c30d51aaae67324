/*
 * Wraps one interstitial and encodes its state in loadedTime: 0 before any result, the load
 * timestamp once loaded, and -1 after a failure or destroy. isLoaded needs a positive timestamp
 * and a live interstitial; isExpired turns true on -1 or thirty minutes after load.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;

import com.cc.promote.MopubInterstitialManager;

import unnamed.InterstitialCallback;

public final class FullScreenAd implements InterstitialCallback, ManagedAd
{

    private long loadedTime = 0;
    private Activity activity;
    private MopubInterstitialManager ad;

    public FullScreenAd(Activity activity)
    {
        this.activity = activity;
        ad = new MopubInterstitialManager();
    }

    @Override
    public final boolean destroy()
    {
        loadedTime = -1;
        boolean destroyed = false;
        // Only the first destroy tears down the interstitial and returns true; later calls return
        // false.
        if(ad != null)
        {
            ad.destroyAd();
            destroyed = true;
            ad = null;
        }
        else
        {
            loadedTime = -1L;
            return destroyed;
        }

        return destroyed;
    }

    @Override
    public final boolean isLoaded()
    {
        return loadedTime > 0L && ad != null;
    }

    @Override
    public final boolean isExpired()
    {
        // E.g. loaded at time T, the ad counts as expired from T + 1,800,001 ms.
        return loadedTime == -1 || (loadedTime > 0 && (System.currentTimeMillis() - loadedTime) > 30*60*1000);
    }

    @Override
    public final void load()
    {
        ad.loadAd(activity, "YOUR_AD_UNIT_ID", this);
    }

    public final boolean show()
    {
        // Returns false once destroyed.
        return ad != null && ad.showAd(activity);
    }

    @Override
    public final void onAdLoaded() {
        loadedTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdOpened() {

    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdFailed() {
         loadedTime = -1L;
    }
}
