package com.fentalix.sdk;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ac;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The fan side of one AdLoader request: serves the placement's ads from the cache when it holds
 * enough of them, else loads the missing ones through fan native ads, saves them to the cache and
 * hands them on.
 */
final class AdCacheLoader {
    private final SoftReference<Context> contextRef;
    private final String placementId;
    private final int adCount;
    private final CacheConfig config;
    private FanCacheListener cacheListener;
    private FanLoadListener loadListener;
    private final List<ac> loading = new ArrayList<ac>();
    private final List<ac> loaded = new ArrayList<ac>();
    private int pending;

    AdCacheLoader(SoftReference<Context> contextRef, String placementId, int adCount, FanCacheListener cacheListener) {
        this.contextRef = contextRef;
        this.placementId = placementId;
        this.adCount = adCount;
        this.cacheListener = cacheListener;
        Context context = contextRef.get();
        // Same settings as FanAdAdapter, whichever builds the cache first.
        config = new CacheConfig();
        config.setPlacementId(placementId);
        config.setShowTime(SpUtil.getInt(context, "fan_show_time_min", 30));
        config.setCacheTime(SpUtil.getInt(context, "fan_cache_time", 60));
    }

    /** The fan placement id the ads are requested for. */
    final String getPlacementPid() {
        return placementId;
    }

    final void load(FanLoadListener listener) {
        this.loadListener = listener;
        PendingAdCount.setPendingCount(adCount);
        List<ac> cached = new CacheAdFetcher(placementId, adCount, config).fetchAds();
        if (cached != null && !cached.isEmpty()) {
            if (cacheListener != null) {
                cacheListener.onAdsLoaded(cached, placementId);
            }
            return;
        }
        Context context = contextRef.get();
        pending = PendingAdCount.getPendingCount();
        if (context == null || pending <= 0) {
            listener.onError(AdException.CLIENT_ERROR, placementId);
            return;
        }
        int count = pending;
        for (int i = 0; i < count; i++) {
            final ac nativeAd = new ac(context, placementId);
            loading.add(nativeAd);
            nativeAd.a(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    finished(nativeAd, error);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    finished(nativeAd, null);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.c();
        }
    }

    private void finished(ac nativeAd, AdError error) {
        if (!loading.remove(nativeAd)) {
            return;
        }
        if (error == null) {
            loaded.add(nativeAd);
        } else {
            nativeAd.d();
        }
        pending--;
        if (pending > 0 || loadListener == null) {
            return;
        }
        if (loaded.isEmpty()) {
            loadListener.onError(error != null && error.getErrorCode() == AdError.a.getErrorCode()
                    ? AdException.NO_FILL : AdException.NET_ERROR, placementId);
            return;
        }
        List<ac> ads = new ArrayList<ac>(loaded);
        loaded.clear();
        AdCacheManager.getInstance(config).saveCache(placementId, ads);
        loadListener.onAdsLoaded(ads, placementId);
    }

    /** Stops the loads still running; nothing is handed on afterwards. */
    final void release() {
        cacheListener = null;
        loadListener = null;
        for (ac nativeAd : new ArrayList<ac>(loading)) {
            nativeAd.d();
        }
        loading.clear();
    }
}
