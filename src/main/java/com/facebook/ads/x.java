package com.facebook.ads;

import android.content.Context;

import unnamed.AdController;
import unnamed.AdFormat;
import unnamed.AdFormatMapper;
import unnamed.AdPlacementType;
import unnamed.RequestType;

/**
 * Interstitial ad that is loaded first and then shown on top of the application.
 */
public final class x implements Ad {

    private static final RequestType a = RequestType.ADS;

    final private Context b;
    final private String c;
    AdController d;
    boolean e;
    boolean f;
    z g;

    /**
     * Interstitial ad constructor.
     *
     * @param context     Context used to initialize the ad.
     * @param placementId The placement id the ad is requested for.
     */
    public x(final Context context, final String placementId) {
        this.b = context;
        this.c = placementId;
    }

    /**
     * Initiate a request to load an ad.
     */
    public final void a() {
        // The ready flag is cleared first, so c() stays false until the new ad reports loaded,
        // even when the check below throws.
        this.e = false;
        // Loading is refused between a successful d() and the dismiss callback in y, which clears
        // f.
        if (this.f) {
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }
        // Any earlier controller is destroyed before its replacement is created, so only one
        // controller reports to y at a time.
        if (this.d != null) {
            this.d.destroy();
            this.d = null;
        }
        final AdFormat adFormat = AdFormatMapper.map(k.b);
        this.d = new AdController(this.b, this.c, adFormat, AdPlacementType.INTERSTITIAL, k.b, x.a, true);
        this.d.setListener(new y(this));
        this.d.load();
    }

    /**
     * Set a listener to get notified when an ad has been loaded, an ad has failed to load, or an ad has been clicked.
     */
    public final void a(final z g) {
        this.g = g;
    }

    /**
     * Destroys the loaded ad.
     */
    public final void b() {
        if (this.d != null) {
            this.d.destroy();
            this.d = null;
        }
        this.e = false;
    }

    /**
     * The loading state of an ad. After the ad has been loaded and before it is displayed
     * this would return true.
     *
     * @return True if an ad has been loaded and not yet shown, false otherwise.
     */
    public final boolean c() {
        return this.e;
    }

    /**
     * Shows the loaded ad. If no ad is loaded, an error is reported to the listener.
     *
     * @return Only returns true if an ad has been loaded before, and the process of
     * launching it has been initiated, false otherwise.
     */
    public final boolean d() {
        // Without a loaded ad the listener gets an error, nothing is shown and false is returned.
        if (!this.e) {
            if (this.g != null) {
                this.g.onError(this, AdError.e);
            }
            return false;
        }
        this.d.show();
        // Marking the ad displayed and no longer ready makes a second d() report an error until
        // another load completes.
        this.f = true;
        this.e = false;
        return true;
    }

}
