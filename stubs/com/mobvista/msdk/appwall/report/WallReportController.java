/*
 * Stand-in for the Mobvista SDK's wall reporter: sends the entry's page views and clicks, and the
 * wall's collected click and impression events, to the ad service's report endpoint
 * (/mobvista/report), on a worker thread.
 */
package com.mobvista.msdk.appwall.report;

import android.content.Context;
import android.os.AsyncTask;

import com.mobvista.msdk.appwall.report.eventcache.WallEventCache;
import com.mobvista.msdk.base.common.net.HttpUtil;
import com.mobvista.msdk.base.utils.CommonLogUtil;

import org.json.JSONArray;

public final class WallReportController {
    public static final String TAG = "WallReportController";
    public WallReportController(Context context) {
    }

    public void reportEntryPv(String unitId, String appId) {
        send("entry_pv", appId, unitId, null);
    }

    public void reportEntryClick(String appId, String unitId) {
        send("entry_click", appId, unitId, null);
    }

    /** Sends and empties what the caches collected; nothing is sent when they are empty. */
    public void reportEvents(String appId, String unitId, WallEventCache... caches) {
        JSONArray events = new JSONArray();
        for (WallEventCache cache : caches) {
            JSONArray part = cache.flush();
            for (int i = 0; i < part.length(); i++) {
                events.put(part.opt(i));
            }
        }
        if (events.length() > 0) {
            send("wall_events", appId, unitId, events.toString());
        }
    }

    private void send(final String key, String appId, String unitId, final String body) {
        final String url = HttpUtil.url("/mobvista/report?key=" + key + "&app_id=" + HttpUtil.encode(appId)
                + "&unit_id=" + HttpUtil.encode(unitId));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (body == null) {
                        HttpUtil.get(url);
                    } else {
                        HttpUtil.post(url, body);
                    }
                } catch (Exception e) {
                    CommonLogUtil.e(TAG, "report " + key + " failed: " + e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
