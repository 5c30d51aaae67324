/* Stand-in for the ad SDK's controller listener: what an AdController reports to its ad. */
package unnamed;

import android.view.View;

public abstract class AdControllerListener {
    /** The ad loaded. */
    public abstract void a();

    /** A banner's view is ready (not used by interstitials). */
    public abstract void a(View view);

    public abstract void a(AdErrorResult error);

    /** Clicked. */
    public abstract void b();

    /** Impression logged. */
    public abstract void c();

    /** Displayed. */
    public abstract void d();

    /** Dismissed. */
    public abstract void e();
}
