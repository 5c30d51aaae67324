package com.fentalix.sdk;

/**
 * Gets the fan ads an AdCacheLoader loaded from the network (already saved to the cache), or the
 * error, and hands them on like FanCacheListener.
 */
final class FanLoadListener extends FanCacheListener {

    FanLoadListener(AdLoader loader, FanAdCallback callback) {
        super(loader, callback);
    }

    void onError(AdException error, String placementPid) {
        callback.onError(error, placementPid);
    }
}
