/*
 * Holds a single MoPubInterstitial so an activity can load, check, show and release one
 * interstitial at a time. loadAd builds the ad and attaches an InterstitialListener, which reports
 * results through the callback. showAd and isAdReady succeed only once that ad is ready. destroyAd
 * detaches and drops the ad, so the next loadAd can build a fresh one. Each MoPub call is wrapped
 * so that exceptions and Errors are printed rather than thrown to the caller.
 */
package com.cc.promote;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Field;

import unnamed.AdStateManager;
import unnamed.InterstitialCallback;

public final class MopubInterstitialManager {
    /**
     * Null until loadAd builds it, and null again after destroyAd. It is the only ad this manager
     * holds.
     */
    private MoPubInterstitial interstitial;

    public final void loadAd(Activity activity, String unitId, InterstitialCallback interstitialCallback) {
        AdStateManager.getInstance();
        if (!AdStateManager.canShow(activity) && interstitialCallback != null) {
            interstitialCallback.onAdFailed();
        }
        // Only an empty slot starts a load. A second call while an ad exists, loaded or not, does
        // nothing until destroyAd clears it.
        if (this.interstitial == null) {
            try {
                this.interstitial = new MoPubInterstitial(activity, unitId);
                this.interstitial.setInterstitialAdListener(new InterstitialListener(this, interstitialCallback, activity));
                this.interstitial.load();
            } catch (Exception e) {
                e.printStackTrace();
                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailed();
                }
            } catch (Error error) {
                error.printStackTrace();
                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailed();
                }
            }
        }
    }

    public final boolean showAd(Context context) {
        try {
            if (this.interstitial != null && this.interstitial.isReady()) {
                AdStateManager.getInstance();
                if (AdStateManager.canShow(context)) {
                    // Shows only when the ad is ready and AdStateManager allows it, and returns
                    // what show() reports. Every other path, including a thrown exception, returns
                    // false.
                    return this.interstitial.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return false;
    }

    public final boolean isAdReady() {
        try {
            if (this.interstitial != null && this.interstitial.isReady()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return false;
    }

    public final void destroyAd() {
        try {
            if (this.interstitial != null) {
                try {
                    // Clears MoPub's private adapter field by reflection before destroy. If the
                    // field is missing or inaccessible, the failure is printed and destruction
                    // still continues.
                    Field field = this.interstitial.getClass().getDeclaredField("mCustomEventInterstitialAdapter");
                    field.setAccessible(true);
                    field.set(this.interstitial, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.interstitial.setInterstitialAdListener(null);
                this.interstitial.destroy();
                // Dropping the reference is what lets the next loadAd create a new interstitial.
                this.interstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Integer state codes that InterstitialListener compares against AdStateManager's state when
     * an ad is shown.
     */
    public static final class AdState {
        public static final int STATE_IDLE = 1;
        public static final int STATE_LOADED = 2;
        public static final int STATE_DISMISSED = 3;
        public static final int STATE_FAILED = 4;
        private static final int[] STATE_VALUES = {STATE_IDLE, STATE_LOADED, STATE_DISMISSED, STATE_FAILED};
    }
}
