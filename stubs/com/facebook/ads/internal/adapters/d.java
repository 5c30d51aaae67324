/* Stand-in for the ad SDK's interstitial adapter base: load, show (c) and destroy (b). */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import java.util.Map;

import unnamed.AdLoadOptions;
import unnamed.AdPlacementType;

public abstract class d implements a {
    @Override
    public AdPlacementType a() {
        return AdPlacementType.INTERSTITIAL;
    }

    public abstract void a(Context context, e listener, Map<String, Object> map, AdLoadOptions options);

    public abstract boolean c();
}
