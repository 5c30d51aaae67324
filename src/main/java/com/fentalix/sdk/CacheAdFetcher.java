/*
 * Reads the shared AdCacheManager for one placement and count. fetchAds returns a list only when
 * the cache fills the whole request with non-null ads, and every other outcome returns null.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves ads from AdCacheManager and passes on, through PendingAdCount, how many still have to be
 * requested.
 */
public final class CacheAdFetcher {
    private Context context;
    private final String placementId;
    private final int adCount;
    private final CacheConfig config;
    private AdCacheManager cacheManager;
    private int remaining;

    public CacheAdFetcher(String placementId, int adCount, CacheConfig config) {
        this.placementId = placementId;
        this.adCount = adCount;
        this.config = config;
        context = AdSdkManager.getAppContext();
    }

    public final List<com.facebook.ads.ac> fetchAds() {
        // A true fan_cache_switch bypasses the cache. This return is outside the try, so
        // PendingAdCount is not updated on this path.
        if (SpUtil.getBoolean(context, "fan_cache_switch")) {
            Log.e("cache", "缓存开关已关闭，不再使用缓存,直接请求网络");
            return null;
        }

        try {
            // 从广告缓存中取数据
            cacheManager = AdCacheManager.getInstance(config);
            // getCache is capped at adCount and also purges expired entries for the placement.
            List<com.facebook.ads.ac> temp = cacheManager.getCache(placementId,
                    adCount);
            //有缓存
            if (temp != null && !temp.isEmpty()) {
                List<com.facebook.ads.ac> nativeAds = new ArrayList<com.facebook.ads.ac>();
                //缓存数量>=需要的广告数量？
                if (temp.size() >= adCount) {
                    for (int i = 0; i < adCount; i++) {
                        com.facebook.ads.ac nativeAd = temp.get(i);
                        if (nativeAd != null) {
                            nativeAds.add(nativeAd);
                        }
                    }

                    if (!nativeAds.isEmpty()) {
                        //fan广告直接返回
                        return nativeAds;
                    }

                    //缓存不可用，fan广告整个需要去请求
                    remaining = adCount;
                    // 从fan请求数量应该是广告请求数量-缓存获取的数量
                } else {
                    // With a partial cache, the ads found are not returned and only the shortfall
                    // is recorded; for example, 3 wanted and 2 cached leave 1.
                    remaining = adCount - temp.size();
                }
            } else {
                remaining = adCount;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // 传递仍需请求的广告数量
            PendingAdCount.setPendingCount(remaining);
        }

        return null;
    }

    /**
     * releaseAll acts on the shared manager, so it affects the cached ads of every placement, not
     * just this one.
     */
    public final void destroy() {
        if (cacheManager != null) {
            cacheManager.releaseAll();
        }
    }
}
