package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AdSupport {
    private AdSupport() {
    }

    /** Ads run unless the user has removed them ("adRemoved", the switch BaseAdManager reads). */
    public static boolean isAvailable(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("adRemoved", false);
    }
}
