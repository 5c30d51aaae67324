package com.torsavia.xplayer.ad;

/**
 * An ad held by a BaseAdManager. isExpired must be true after destroy or a failed load, so the
 * manager drops it.
 */
public interface ManagedAd {
    void load();

    boolean isLoaded();

    boolean isExpired();

    boolean destroy();
}
