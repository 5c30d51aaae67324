/*
 * Stand-in for the ad SDK's network layer: plain HTTP to the ad-service stand-in, whose URL is
 * the system property "adservice.url". Calls that wait for an answer run off the main thread.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.ads.AdError;

import org.json.JSONObject;

import java.io.IOException;

import adserver.AdServer;

public final class AdService {
    private static final String TAG = "AdService";

    private AdService() {
    }

    /** The ad service URL for a path such as "/ads/fan/ID". */
    public static String url(String path) {
        return AdServer.url() + path;
    }

    /** GETs an ad: its JSON, or AdError a for no fill and c for any other failure. */
    public static Object getAd(String url) {
        try {
            return new JSONObject(new String(AdServer.get(url), "UTF-8"));
        } catch (AdServer.HttpError e) {
            return e.code == 404 ? AdError.a : AdError.c;
        } catch (Exception e) {
            Log.w(TAG, "load failed", e);
            return AdError.c;
        }
    }

    /** A click on an ad: reports it and opens the ad's link. */
    public static void click(Context context, JSONObject data) {
        ping(data.optString("click"));
        String link = data.optString("link");
        if (link.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.w(TAG, "cannot open " + link, e);
            }
        }
    }

    /** Sends a report in the background and ignores the answer. */
    public static void ping(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdServer.get(url);
                } catch (IOException e) {
                    Log.w(TAG, "report failed: " + url, e);
                }
            }
        });
    }
}
