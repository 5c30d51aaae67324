/*
 * Declares an AdPlacementType accessor and one no-argument operation without a result.
 */
package com.facebook.ads.internal.adapters;

import unnamed.AdPlacementType;

public interface a {

    AdPlacementType a();

    void b();
}
