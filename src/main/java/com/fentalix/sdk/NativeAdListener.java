package com.fentalix.sdk;

import java.util.List;

/**
 * Result callback of one ad request: the loaded ads, or the error, then the clicks and shows of
 * the ads it delivered.
 */
public interface NativeAdListener {
    void onLoaded(List<AdInfo> ads, String placementId);

    void onError(AdException error, String placementId);

    void onClick(AdInfo ad, String placementId);

    void onShowed(AdInfo ad, String placementId);
}
