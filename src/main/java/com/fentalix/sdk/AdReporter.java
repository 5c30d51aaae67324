/*
 * Reports one ad event per call. The JSON body is built on the calling thread, and the POST runs
 * later on the shared executor. Send failures are printed and dropped: there is no retry and no
 * result goes back to the caller.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends ad events to the report endpoint of AdConfig.serverUrl in the background: the load result
 * (reportLoad, success or fail), the show (reportShow) and the click (reportClick).
 */
public final class AdReporter {
    private static final String REPORT_PATH = "/sdk/report";

    private AdReporter() {
    }

    public static void reportLoad(Context context, AdEventRecord record) {
        report(context, "load", record);
    }

    public static void reportShow(Context context, AdEventRecord record) {
        report(context, "show", record);
    }

    public static void reportClick(Context context, AdEventRecord record) {
        report(context, "click", record);
    }

    private static void report(Context context, String type, AdEventRecord record) {
        // With no server URL or no record, nothing is built or sent.
        if (TextUtils.isEmpty(AdConfig.serverUrl) || record == null) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("request_id", record.requestId);
            json.put("placement_id", record.placementId);
            json.put("status", record.status);
            json.put("error_code", record.errorCode);
            // Without a context it falls back to AdConfig.packageName, which AppInitializer.init
            // sets.
            json.put("package", context != null ? context.getPackageName() : AdConfig.packageName);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final String url = CacheUtils.formatUrl(AdConfig.serverUrl + REPORT_PATH);
        AdExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null callback means the server's answer is not read.
                    new SimpleHttpHelper().post(url, "application/json", json.toString().getBytes("UTF-8"), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
