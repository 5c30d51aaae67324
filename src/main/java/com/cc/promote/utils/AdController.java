package com.cc.promote.utils;

import android.app.Activity;
import android.content.Context;

import unnamed.AdStateManager;
import unnamed.NetworkUtils;

/**
 * The splash screen's settings and its ad: whether the splash shows ("splash_enabled", on by
 * default), how long it waits ("splash_delay" in ms, 3 s by default), and the interstitial of
 * its unit, which AdPreloader keeps.
 */
public final class AdController {
    public static final String KEY_SPLASH_ENABLED = "splash_enabled";
    public static final String KEY_SPLASH_DELAY = "splash_delay";
    static final long DEFAULT_DELAY = 3000L;
    private static AdController instance;

    private AdController() {
    }

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public boolean isSplashEnabled(Context context) {
        return NetworkUtils.getPreferences(context).getBoolean(KEY_SPLASH_ENABLED, true);
    }

    /** Whether an interstitial may show now (AdStateManager's pacing). */
    public boolean isAllowed(Context context) {
        return AdStateManager.canShow(context);
    }

    public boolean hasCachedAd(Context context) {
        return AdPreloader.getInstance().isReady();
    }

    /** Starts loading the unit's interstitial; it needs an Activity. */
    public void loadAd(Context context, String unitId) {
        if (context instanceof Activity) {
            AdPreloader.getInstance().load((Activity) context, unitId);
        }
    }

    /** Shows the unit's interstitial if it is ready; MopubInterstitialManager records the show. */
    public boolean showAd(Context context) {
        return AdPreloader.getInstance().show(context);
    }

    public long getDelay(Context context) {
        return NetworkUtils.getPreferences(context).getLong(KEY_SPLASH_DELAY, DEFAULT_DELAY);
    }
}
