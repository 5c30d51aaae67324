/* Stand-in for the ad SDK's interstitial adapter listener. */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;

public interface e {
    /** Loaded. */
    void a(d adapter);

    void a(d adapter, AdError error);

    /** Impression logged. */
    void a();

    /** Clicked, with the URL clicked ("" when none). */
    void a(String url);

    /** Displayed. */
    void b(d adapter);

    /** Dismissed. */
    void c(d adapter);
}
