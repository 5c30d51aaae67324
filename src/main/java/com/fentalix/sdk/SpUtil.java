/*
 * Reads and writes ints and booleans in the private "fentalix_sdk" preferences file, fetching the
 * file from the given context on each call.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings in SharedPreferences; a missing key or context gives the caller's default.
 */
public final class SpUtil {
    private static final String PREFS_NAME = "fentalix_sdk";

    private SpUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // A null context gives null, which each accessor treats as no store: reads return the
        // default (false for booleans) and writes are dropped.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = prefs(context);
        return sp != null && sp.getBoolean(key, false);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply updates memory at once and writes to disk in the background.
            sp.edit().putInt(key, value).apply();
        }
    }
}
