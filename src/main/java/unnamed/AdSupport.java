package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AdSupport {
    private AdSupport() {
    }

    /** Ads need the network; without the INTERNET permission the ad SDK cannot run at all. */
    public static boolean isAvailable(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
