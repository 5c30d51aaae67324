package com.fentalix.sdk;

import android.content.Context;

/**
 * Holds the application context that init stores; null until the SDK is initialised.
 */
public final class AdSdkManager {
    private static Context appContext;

    private AdSdkManager() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    static void setAppContext(Context context) {
        appContext = context;
    }
}
