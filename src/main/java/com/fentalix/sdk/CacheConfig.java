package com.fentalix.sdk;

/**
 * Cache configuration for one placement: the placement id, the cache and show lifetimes in
 * minutes, and the error frequency.
 */
public class CacheConfig {
    private String placementId;
    private int cacheTime;
    private int showTime;
    private int errorFreq;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setErrorFreq(int errorFreq) {
        this.errorFreq = errorFreq;
    }
}
