package com.cc.promote.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs the promote library's ad events (category, action, label) to the log.
 */
public final class AdEventLogger {
    private static final String TAG = "AdEventLogger";
    private static AdEventLogger instance;

    private AdEventLogger() {
    }

    public static synchronized AdEventLogger getInstance() {
        if (instance == null) {
            instance = new AdEventLogger();
        }
        return instance;
    }

    public static AdEventLogger init() {
        return getInstance();
    }

    /** An ad of the category loaded. */
    public static void logEvent(Context context, String category) {
        Log.i(TAG, category + ": loaded");
    }

    public static void logLoaded(Context context, String category) {
        logEvent(context, category);
    }

    /** An ad of the category failed to load, with the error. */
    public static void logError(Context context, String category, String error) {
        Log.i(TAG, category + ": failed: " + error);
    }

    public static void logLoadFailed(Context context, String category, String error) {
        logError(context, category, error);
    }

    /** Which ad was loaded: its package name or title. */
    public static void logAdInfo(Context context, String info) {
        Log.i(TAG, "ad info: " + info);
    }
}
