package com.fentalix.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * Small helpers of the SDK: network state, endpoint names and files.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The endpoint names are kept encoded; they are used as they are, as the path the server
     * knows them by.
     */
    public static String decode(String value) {
        return value;
    }

    /**
     * Joins the serverUrl base and the path after it with one "/".
     */
    public static String formatUrl(String url) {
        String base = AdConfig.serverUrl;
        if (url == null || base == null || !url.startsWith(base)) {
            return url;
        }
        String path = url.substring(base.length());
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        } else if (!base.endsWith("/") && !path.startsWith("/")) {
            path = "/" + path;
        }
        return base + path;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
