/* Stand-in for the ad SDK's loader callbacks (a loader such as af reports to its adapter here). */
package unnamed;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.as;

public interface AdLoadListener {
    /** Clicked. */
    void a();

    /** Impression logged. */
    void b();

    /** The ad's view was closed. */
    void c();

    /** Loaded. */
    void a(as result);

    /** The ad's view is built. */
    void a(View view);

    void a(AdError error);
}
