/* Stand-in for the ad SDK's mapping of an ad size to its format: the full-screen size is an interstitial. */
package unnamed;

import com.facebook.ads.k;

public final class AdFormatMapper {
    private AdFormatMapper() {
    }

    public static AdFormat map(k size) {
        return size.getWidth() < 0 && size.getHeight() < 0 ? AdFormat.INTERSTITIAL : AdFormat.BANNER;
    }
}
