/*
 * Forwards AdController callbacks to the interstitial x and its listener g. Each forward is
 * skipped when g is null, but the state changes on x happen either way: a load sets e so that
 * x.d() may show the ad, and a dismissal clears f and destroys the controller so that x.a() may
 * load again.
 */
package com.facebook.ads;

import android.view.View;

import unnamed.AdControllerListener;
import unnamed.AdErrorResult;

final class y extends AdControllerListener
{
    final x a;
    
    y(final x interstitialAd) {
        super();
        this.a = interstitialAd;
    }
    
    @Override
    public final void a() {
        // Set before onAdLoaded so the listener can call x.d() from inside the callback.
        this.a.e = true;
        if (this.a.g != null) {
            this.a.g.onAdLoaded(this.a);
        }
    }
    
    @Override
    public final void a(final View view) {
    }
    
    @Override
    public final void a(final AdErrorResult error) {
        if (this.a.g != null) {
            this.a.g.onError(this.a, error.getError());
        }
    }
    
    @Override
    public final void b() {
        if (this.a.g != null) {
            this.a.g.onAdClicked(this.a);
        }
    }
    
    @Override
    public final void c() {
        if (this.a.g != null) {
            this.a.g.onLoggingImpression(this.a);
        }
    }
    
    @Override
    public final void d() {
        if (this.a.g != null) {
            this.a.g.onInterstitialDisplayed(this.a);
        }
    }
    
    @Override
    public final void e() {
        // Cleared first, so a listener that reloads inside onInterstitialDismissed does not hit
        // the IllegalStateException in x.a().
        this.a.f = false;
        if (this.a.d != null) {
            this.a.d.destroy();
            // With d null, a later x.a() or x.b() skips destroying this controller again.
            this.a.d = null;
        }
        if (this.a.g != null) {
            this.a.g.onInterstitialDismissed(this.a);
        }
    }
}
