package com.fentalix.sdk;

import java.util.List;

/**
 * Result callback of one ad request: the loaded ads, or the error, then the clicks and shows of
 * the ads it delivered.
 */
public interface AdListener2 {
    void onLoaded(List<ConfigData> ads, String placementId);

    void onError(AdException error, String placementId);

    void onClick(ConfigData ad, String placementId);

    void onShowed(ConfigData ad, String placementId);
}
