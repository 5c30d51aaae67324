/* Stand-in for the ad SDK's ad data check: data without markup cannot be shown. */
package unnamed;

import android.content.Context;

import com.facebook.ads.internal.adapters.ao;

public final class AdDataValidator {
    private AdDataValidator() {
    }

    public static boolean isInvalid(Context context, ao data) {
        return data.c() == null || data.c().trim().length() == 0;
    }
}
