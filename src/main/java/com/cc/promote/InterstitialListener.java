/*
 * Receives MoPub interstitial events for one load started by MopubInterstitialManager and passes
 * them on to an optional InterstitialCallback. Load and failure events are also logged under the
 * "Mopub Full" label. A shown ad stores the current time in preferences and records the show, so
 * later checks can see when an interstitial last appeared. Every callback use is null-checked,
 * because loadAd may pass no callback.
 */
package com.cc.promote;

import android.app.Activity;

import com.cc.promote.utils.AdEventLogger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import unnamed.AdShowRecorder;
import unnamed.AdStateManager;
import unnamed.InterstitialCallback;
import unnamed.NetworkUtils;

final class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final MopubInterstitialManager owner;
    final InterstitialCallback callback;
    final Activity activity;

    InterstitialListener(MopubInterstitialManager owner, InterstitialCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override // com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
    public final void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (this.callback != null) {
            this.callback.onAdLoaded();
        }
        AdEventLogger.init();
        AdEventLogger.logEvent(this.activity, "Mopub Full");
    }

    @Override // com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
    public final void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (this.callback != null) {
            this.callback.onAdFailed();
        }
        AdEventLogger.init();
        // A null errorCode would throw here, after the callback has already been told of the
        // failure.
        AdEventLogger.logError(this.activity, "Mopub Full", "" + errorCode.toString());
    }

    @Override // com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
    public final void onInterstitialShown(MoPubInterstitial interstitial) {
        // Any state other than idle (1) or dismissed (3) becomes loaded (2) when the ad appears.
        // For example, failed (4) is reset to 2.
        int state = AdStateManager.getInstance().getState();
        if (state != MopubInterstitialManager.AdState.STATE_IDLE && state != MopubInterstitialManager.AdState.STATE_DISMISSED) {
            AdStateManager.getInstance().setState(MopubInterstitialManager.AdState.STATE_LOADED);
        }
        AdShowRecorder.init();
        // The show time is saved in epoch milliseconds under "last_interstitial_ad_show_time".
        // apply() writes it asynchronously, so the calling thread is not blocked on disk.
        NetworkUtils.getPreferences(this.activity).edit().putLong("last_interstitial_ad_show_time", System.currentTimeMillis()).apply();
        AdShowRecorder.init();
        AdShowRecorder.recordShow(this.activity);
    }

    @Override // com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
    public final void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (this.callback != null) {
            this.callback.onAdClicked();
        }
    }

    /**
     * Dismissal maps to onAdClosed only. The interstitial itself stays in the manager until
     * destroyAd releases it.
     */
    @Override // com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
    public final void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (this.callback != null) {
            this.callback.onAdClosed();
        }
    }
}
