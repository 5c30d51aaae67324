package com.fentalix.sdk;

import com.facebook.ads.ac;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the fan ads an AdCacheLoader served from the cache: gives the loader a FanAdAdapter for
 * their views and the ads to the fan callback.
 */
class FanCacheListener {
    final AdLoader loader;
    final FanAdCallback callback;

    FanCacheListener(AdLoader loader, FanAdCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    void onAdsLoaded(List<ac> nativeAds, String placementPid) {
        FanAdAdapter adapter = new FanAdAdapter(loader.contextRef, loader.placementId);
        adapter.setListener(callback);
        loader.fanAdAdapter = adapter;
        List<AdInfo> ads = new ArrayList<AdInfo>();
        for (ac nativeAd : nativeAds) {
            ads.add(FanAdConverter.convert(nativeAd));
        }
        callback.onLoaded(ads, placementPid);
    }
}
