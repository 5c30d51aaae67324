package com.torsavia.xplayer.ad;

/**
 * Reports of a managed ad to its owner.
 */
public interface AdListener<T> {
    void onAdReady(T ad);

    void onAdDismissed(T ad);

    void onAdRemoved(T ad);
}
