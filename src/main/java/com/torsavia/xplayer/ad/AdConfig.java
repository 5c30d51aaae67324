package com.torsavia.xplayer.ad;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torsavia.xplayer.application.MyApplication;

/**
 * The app's ad settings, kept in the default preferences with built-in defaults.
 */
public final class AdConfig {

    private static AdConfig instance;

    /** 30 min between two full-screen ads. */
    static final long DEFAULT_FULL_SCREEN_INTERVAL = 30 * 60 * 1000L;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    private AdConfig() {
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    /** In ms; loading starts 10 min before it has passed. */
    public long getFullScreenAdInterval() {
        return prefs().getLong("FullScreenAdInterval", DEFAULT_FULL_SCREEN_INTERVAL);
    }

    public boolean isFunnyAdEnabled() {
        return prefs().getBoolean("FunnyAdEnabled", true);
    }
}
