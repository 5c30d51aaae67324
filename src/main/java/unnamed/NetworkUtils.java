/*
 * Static helpers for network state, shared preferences and image downloads. isNetworkAvailable
 * checks for a connected active network. getPreferences opens the private promote_ads file, whose
 * keys the tests also read and write. downloadBitmap turns every failure it catches, and any
 * status other than 200, into null, so callers only need a null check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cc.promote.utils.BitmapUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state, image downloads and the promote library's preferences.
 */
public final class NetworkUtils {
    private static final String PREFS = "promote_ads";

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Every call opens the same promote_ads file, so values such as last_interstitial_ad_show_time
     * are seen by all code that uses this method.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Downloads an image, decoded down to about maxSize pixels; null on any failure. */
    static Bitmap downloadBitmap(String url, int maxSize) {
        // Declared outside the try so finally can disconnect whatever was opened, including after
        // an exception or a non-200 answer.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Only an exact 200 is decoded; any other status code gives null without reading the
            // body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // maxSize bounds both width and height; the native loader passes 48dp for icons and
            // the screen width for covers.
            Bitmap bitmap = BitmapUtils.decodeBitmap(maxSize, maxSize, in, Bitmap.Config.ARGB_8888);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
