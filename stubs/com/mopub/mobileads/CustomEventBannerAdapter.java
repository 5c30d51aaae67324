/*
 * Stand-in for the host part of MoPub's banner mediation: reads the ad unit from the
 * ad-service stand-in ({"custom_event_class": ..., "server_extras": {...}}), creates that
 * CustomEventBanner by class name and hands it the app's local extras, the server extras and
 * the app's listener. invalidate() ends the banner.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CustomEventBannerAdapter {
    private final Context context;
    private final String adUnitId;
    private final Map<String, Object> localExtras;
    private final CustomEventBanner.CustomEventBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomEventBanner banner;
    private boolean invalidated;

    public CustomEventBannerAdapter(Context context, String adUnitId, Map<String, Object> localExtras,
                                    CustomEventBanner.CustomEventBannerListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.localExtras = localExtras == null ? new HashMap<String, Object>() : localExtras;
        this.listener = listener;
    }

    /**
     * In this stub no load timeout is scheduled, so a custom event that never calls its listener
     * leaves the load open indefinitely; MoPub's adapter posts a timeout that fails the banner
     * with NETWORK_TIMEOUT.
     */
    public void loadAd() {
        new Thread("CustomEventBannerAdapter") {
            @Override
            public void run() {
                JSONObject unit = null;
                try {
                    unit = AdUnitFetcher.fetch(adUnitId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject data = unit;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        begin(data);
                    }
                });
            }
        }.start();
    }

    private void begin(JSONObject unit) {
        if (invalidated) {
            return;
        }
        if (unit == null || !unit.has("custom_event_class")) {
            listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }
        Map<String, String> serverExtras = new HashMap<String, String>();
        JSONObject extras = unit.optJSONObject("server_extras");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                serverExtras.put(key, extras.optString(key));
            }
        }
        try {
            banner = (CustomEventBanner) Class.forName(unit.getString("custom_event_class")).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        banner.loadBanner(context, listener, localExtras, serverExtras);
    }

    public void invalidate() {
        invalidated = true;
        if (banner != null) {
            banner.onInvalidate();
            banner = null;
        }
    }
}
