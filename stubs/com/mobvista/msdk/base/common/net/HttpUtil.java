/*
 * Stand-in for the Mobvista SDK's HTTP helper: plain GET and POST with HttpURLConnection, and the
 * ad-service URL the SDK stand-ins talk to (AdServer.url()).
 */
package com.mobvista.msdk.base.common.net;

import java.io.IOException;
import java.io.InputStream;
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

    /** A request the service answered with another status than 200. */
    public static final class HttpError extends IOException {
        public final int code;

        HttpError(int code) {
            super("http " + code);
            this.code = code;
        }
    }

    /** GET; returns the body of a 200 answer, else throws an HttpError. */
    public static String get(String url) throws IOException {
        return request(url, null);
    }

    /** POST of a JSON body; returns the body of a 200 answer. */
    public static String post(String url, String json) throws IOException {
        return request(url, json);
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new HttpError(code);
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Requests url without following redirects and returns where it leads: the Location of a
     * redirect that leaves http(s), or the last http(s) URL that answered. At most 10 hops.
     */
    public static String follow(String url) throws IOException {
        String current = url;
        for (int i = 0; i < 10; i++) {
            if (!current.startsWith("http")) {
                return current;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    return current;
                }
                // an absolute location (any scheme) is taken as it is, a relative one is resolved
                current = location.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? location
                        : new URL(new URL(current), location).toString();
            } finally {
                conn.disconnect();
            }
        }
        return current;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return AdServer.read(in);
    }
}
