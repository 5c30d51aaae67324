/*
 * Part of the MoPub stand-in: reads an ad unit's data from the ad-service stand-in
 * (GET {AdServer.url()}/ads/mopub/UNIT) and its images.
 */
package com.mopub.mobileads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import adserver.AdServer;

final class AdUnitFetcher {
    private AdUnitFetcher() {
    }

    /** The unit's data, or null when the server has no ad for it; IOException when unreachable. */
    static JSONObject fetch(String adUnitId) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(AdServer.url() + "/ads/mopub/"
                + URLEncoder.encode(adUnitId, "UTF-8")).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            return new JSONObject(new String(AdServer.read(conn.getInputStream()), "UTF-8"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    static Bitmap bitmap(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            byte[] data = AdServer.read(conn.getInputStream());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } finally {
            conn.disconnect();
        }
    }

}
