/*
 * Keeps today's interstitial show count in the NetworkUtils preferences as a day stamp plus a
 * counter, so a count stored under an earlier day reads as 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the interstitial shows of the current day, for AdStateManager's daily cap.
 */
public final class AdShowRecorder {
    private static final String KEY_DAY = "interstitial_show_day";
    private static final String KEY_COUNT = "interstitial_show_count";
    private static AdShowRecorder instance;

    private AdShowRecorder() {
    }

    /**
     * Returns the single instance, which holds no state; all counting goes through the static
     * methods.
     */
    public static synchronized AdShowRecorder init() {
        if (instance == null) {
            instance = new AdShowRecorder();
        }
        return instance;
    }

    public static synchronized void recordShow(Context context) {
        SharedPreferences prefs = NetworkUtils.getPreferences(context);
        // The day is rewritten as today's. For example, a count of 5 left from yesterday reads as
        // 0 and is stored as 1.
        prefs.edit().putString(KEY_DAY, today()).putInt(KEY_COUNT, getTodayCount(context) + 1).apply();
    }

    /** Shows recorded today; the count starts again at 0 on a new day. */
    public static int getTodayCount(Context context) {
        SharedPreferences prefs = NetworkUtils.getPreferences(context);
        return today().equals(prefs.getString(KEY_DAY, null)) ? prefs.getInt(KEY_COUNT, 0) : 0;
    }

    private static String today() {
        // yyyyMMdd in the default time zone, so the day turns over at local midnight; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
