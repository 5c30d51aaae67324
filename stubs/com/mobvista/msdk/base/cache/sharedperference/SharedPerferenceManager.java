/*
 * Stand-in for the Mobvista SDK's key/value store: strings in the SDK's SharedPreferences file of
 * the context MVSDKContext holds.
 */
package com.mobvista.msdk.base.cache.sharedperference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobvista.msdk.base.controller.MVSDKContext;

public final class SharedPerferenceManager {
    private static SharedPerferenceManager sInstance;

    private SharedPerferenceManager() {
    }

    public static synchronized SharedPerferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPerferenceManager();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = MVSDKContext.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("mobvista_sdk", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }
}
