/*
 * Stand-in for the Mobvista SDK's setting cache. An app's setting comes from the ad service
 * (GET /ads/mobvista/setting-APPID), fetched in the background once a run (and again while none
 * is stored) and kept in the SDK's store; getSettingByAppId answers the stored one, or null until
 * one has arrived, and then the default setting applies.
 */
package com.mobvista.msdk.setting;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.common.net.HttpUtil;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class SettingManager {
    private static SettingManager sInstance;
    private final Set<String> refreshed = new HashSet<String>();
    private final Set<String> loading = new HashSet<String>();

    private SettingManager() {
    }

    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    public Setting getSettingByAppId(final String appId) {
        if (appId == null) {
            return null;
        }
        final String key = "setting_" + appId;
        String stored = SharedPerferenceManager.getInstance().get(key);
        synchronized (loading) {
            boolean due = TextUtils.isEmpty(stored) || !refreshed.contains(appId);
            if (due && loading.add(appId)) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            String json = HttpUtil.get(HttpUtil.url("/ads/mobvista/setting-" + HttpUtil.encode(appId)));
                            new JSONObject(json);
                            SharedPerferenceManager.getInstance().put(key, json);
                            synchronized (loading) {
                                refreshed.add(appId);
                            }
                        } catch (Exception e) {
                            // keeps the stored setting; the next call asks again
                        }
                        synchronized (loading) {
                            loading.remove(appId);
                        }
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            return new Setting(new JSONObject(stored));
        } catch (Exception e) {
            return null;
        }
    }

    public Setting getDefaultSetting() {
        return new Setting(new JSONObject());
    }
}
