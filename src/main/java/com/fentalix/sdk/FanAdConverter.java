package com.fentalix.sdk;

import com.facebook.ads.ac;

/**
 * Turns a loaded fan native ad into the ConfigData the listeners get; its id is the ad's p(), so
 * registerView and getFanAd find the ad again.
 */
final class FanAdConverter {
    private FanAdConverter() {
    }

    static ConfigData convert(ac nativeAd) {
        ConfigData ad = new ConfigData();
        ad.adId = nativeAd.p();
        ad.title = nativeAd.j();
        ad.desc = nativeAd.l();
        ad.iconUrl = nativeAd.g() != null ? nativeAd.g().a() : null;
        ad.coverUrl = nativeAd.h() != null ? nativeAd.h().a() : null;
        ad.adSource = ServerType.FACEBOOK;
        return ad;
    }
}
