/* Stand-in for the ad SDK's native-ad listener (set with ac.a(h)). */
package com.facebook.ads;

public interface h {
    void onClick(an ad);

    void onLoggingImpression(an ad);

    void onMediaDownloaded(an ad);

    void onAdLoaded(an ad);
}
