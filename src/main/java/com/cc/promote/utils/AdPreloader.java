package com.cc.promote.utils;

import android.app.Activity;
import android.content.Context;

import com.cc.promote.MopubInterstitialManager;

import unnamed.InterstitialCallback;

/**
 * Keeps the splash interstitial between launches of the splash screen.
 */
public final class AdPreloader implements InterstitialCallback {
    private static AdPreloader instance;
    private MopubInterstitialManager manager;
    private boolean loading;

    private AdPreloader() {
    }

    public static synchronized AdPreloader getInstance() {
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    /** Drops a kept ad that failed or was shown, so that the next load starts anew. */
    public synchronized void preload() {
        if (manager != null && !loading && !manager.isAdReady()) {
            manager.destroyAd();
            manager = null;
        }
    }

    synchronized void load(Activity activity, String unitId) {
        if (manager == null) {
            manager = new MopubInterstitialManager();
        }
        loading = true;
        manager.loadAd(activity, unitId, this);
    }

    synchronized boolean isReady() {
        return manager != null && manager.isAdReady();
    }

    synchronized boolean show(Context context) {
        return manager != null && manager.showAd(context);
    }

    @Override
    public synchronized void onAdLoaded() {
        loading = false;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public synchronized void onAdFailed() {
        loading = false;
    }
}
