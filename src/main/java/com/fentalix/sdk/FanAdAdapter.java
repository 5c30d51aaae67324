/*
 * Builds a CacheConfig for one placement from stored preferences, with defaults of 30 minutes show
 * time, 60 minutes cache time and 30 for error frequency. registerView and getFanAd look up ac
 * objects in the shared AdCacheManager by ad id. The AdListener callbacks remove a clicked ad from
 * the cache. On each impression they notify the NativeAdListener given through setListener, stamp
 * the ad's show time and increase a daily counter.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;

/**
 * Ties cached fan ads to views for one placement and turns their click and impression events into
 * NativeAdListener calls.
 */
public final class FanAdAdapter implements AdListener {
    private final CacheConfig config;
    private final SoftReference<Context> contextRef;
    private final String placementId;
    private NativeAdListener listener;

    public FanAdAdapter(SoftReference<Context> contextRef, String placementId) {
        this.contextRef = contextRef;
        // This config takes effect only if it reaches AdCacheManager.getInstance first, because
        // the manager keeps the config from its first call.
        CacheConfig cfg = new CacheConfig();
        cfg.setPlacementId(placementId);
        // AdCacheManager reads the show time and the cache time as lifetimes in minutes.
        cfg.setShowTime(SpUtil.getInt(contextRef.get(),
                "fan_show_time_min", 30));
        cfg.setCacheTime(SpUtil.getInt(contextRef.get(),
                "fan_cache_time", 60));
        cfg.setErrorFreq(SpUtil.getInt(contextRef.get(),
                "fan_error_freq", 30));
        this.config = cfg;
        this.placementId = placementId;
    }

    public final void registerView(AdInfo ad, View container) {
        String adId = ad.getAdId();
        if (!TextUtils.isEmpty(adId)) {
            if (container != null) {
                // The cache key is the config's placement id.
                List<com.facebook.ads.ac> cacheList = AdCacheManager
                        .getInstance(config).getCache(config.getPlacementId());
                if (cacheList != null) {
                    for (com.facebook.ads.ac nativeAd : cacheList) {
                        if (adId.equals(nativeAd.p())) {
                            nativeAd.A();
                            nativeAd.a(container);
                            nativeAd.a(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onError(Ad ad, AdError error) {

    }

    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // 点击后删除缓存
        AdCacheManager.getInstance(config).removeAd(placementId, ad);
        if (listener != null) {
            listener.onClick(FanAdConverter.convert((com.facebook.ads.ac) ad), placementId);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        SdkLogger.logError("Fan registerViewForInteraction show:" + "--------pkg=" + AdConfig.packageName
                + "--------id=" + ((com.facebook.ads.ac) ad).p() + ":::::"
                + ((com.facebook.ads.ac) ad).j());
        // Both the listener notice and the show-time update need a listener; without one, no show
        // time is stamped.
        if (listener != null) {
            listener.onShowed(FanAdConverter.convert((com.facebook.ads.ac) ad), placementId);
            // 更新缓存展示时间戳
            AdCacheManager.getInstance(config).updateShowTime(placementId, (com.facebook.ads.ac) ad);
        }
        // 记录fan展示次数
        Calendar today = Calendar.getInstance();
        int dayNum = today.get(Calendar.DAY_OF_YEAR);
        // The count is keyed by year and day of year, e.g. "2026_45_fan_total", so each day starts
        // from zero.
        String dayKey = today.get(Calendar.YEAR) + "_" + dayNum + "_fan_total";
        // Reads, adds one and writes back. A missing key reads as 0, so the first impression of a
        // day stores 1.
        int fanCount = SpUtil.getInt(contextRef.get(), dayKey, 0);
        SpUtil.setInt(contextRef.get(), dayKey, fanCount + 1);
    }

    public final void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first cached entry whose p() is non-empty and equals the ad id, or null; the
     * lookup also purges expired entries.
     */
    public final com.facebook.ads.ac getFanAd(AdInfo ad) {
        List<com.facebook.ads.ac> cacheList = AdCacheManager
                .getInstance(config).getCache(config.getPlacementId());
        SdkLogger.logDebug("getAdChoicesView----------------:::::"
                + (cacheList != null ? cacheList.size() + "" : ""));
        if (cacheList != null && !cacheList.isEmpty()) {
            for (com.facebook.ads.ac nativeAd : cacheList) {
                if (!TextUtils.isEmpty(nativeAd.p())
                        && nativeAd.p().equals(ad.getAdId())) {
                    return nativeAd;
                }
            }
        }

        return null;
    }

}
