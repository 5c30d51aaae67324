/* Stand-in for the ad SDK's load error result, as the controller hands it to its listener. */
package unnamed;

import com.facebook.ads.AdError;

public class AdErrorResult {
    private final AdError error;

    public AdErrorResult(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
