package unnamed;

import android.content.Context;

import com.cc.promote.MopubInterstitialManager;

/**
 * Holds the interstitial state (MopubInterstitialManager.AdState) and decides whether an
 * interstitial may load or show now.
 */
public final class AdStateManager {
    /** Shortest time between two interstitial shows. */
    static final long MIN_SHOW_INTERVAL = 60 * 1000L;
    /** Most interstitial shows in one day. */
    static final int MAX_SHOWS_PER_DAY = 20;
    private static AdStateManager instance;
    private int state = MopubInterstitialManager.AdState.STATE_IDLE;

    private AdStateManager() {
    }

    public static synchronized AdStateManager getInstance() {
        if (instance == null) {
            instance = new AdStateManager();
        }
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * False within MIN_SHOW_INTERVAL of the last show ("last_interstitial_ad_show_time") or once
     * today's shows reach MAX_SHOWS_PER_DAY.
     */
    public static boolean canShow(Context context) {
        long last = NetworkUtils.getPreferences(context).getLong("last_interstitial_ad_show_time", 0L);
        long now = System.currentTimeMillis();
        if (now >= last && now - last < MIN_SHOW_INTERVAL) {
            return false;
        }
        return AdShowRecorder.getTodayCount(context) < MAX_SHOWS_PER_DAY;
    }
}
