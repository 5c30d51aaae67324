/*
 * Stand-in for the Mobvista SDK's HTTP helper: GET (AdServer.get) and POST with HttpURLConnection,
 * and the ad-service URL the SDK stand-ins talk to (AdServer.url()).
 */
package com.mobvista.msdk.base.common.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import adserver.AdServer;

public final class HttpUtil {
    private HttpUtil() {
    }

    /** The service URL for a data path such as "/ads/mobvista/entry-1805". */
    public static String url(String path) {
        return AdServer.url() + path;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** GET; returns the body of a 200 answer, else throws an AdServer.HttpError. */
    public static String get(String url) throws IOException {
        return new String(AdServer.get(url), "UTF-8");
    }

    /** POST of a JSON body; returns the body of a 200 answer. */
    public static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new AdServer.HttpError(code);
            }
            return new String(AdServer.read(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
