package com.fentalix.sdk;

import com.facebook.ads.ac;

/**
 * Turns a loaded fan native ad into the AdInfo the listeners get; its id is the ad's p(), so
 * registerView and getFanAd find the ad again.
 */
final class FanAdConverter {
    private FanAdConverter() {
    }

    static AdInfo convert(ac nativeAd) {
        AdInfo ad = new AdInfo();
        ad.adId = nativeAd.p();
        ad.title = nativeAd.j();
        ad.desc = nativeAd.l();
        ad.iconUrl = nativeAd.g() != null ? nativeAd.g().a() : null;
        ad.coverUrl = nativeAd.h() != null ? nativeAd.h().a() : null;
        ad.adSource = ServerType.FACEBOOK;
        return ad;
    }
}
