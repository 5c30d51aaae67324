/*
 * Loads one banner through CustomEventBannerAdapter, chosen by the banner system property, and
 * prints each listener callback. The local extras ask for a cover and a 220 dp height in pixels,
 * and name the ad unit "start-" plus the banner name. After the wait the root is printed and
 * saved, and a view found inside the banner is clicked. The adapter is then invalidated, and the
 * run prints whether the banner is still attached.
 */
package starts;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cc.promote.utils.DisplayUtils;
import com.fentalix.sdk.AdConfig;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventBannerAdapter;
import com.mopub.mobileads.MoPubErrorCode;

import org.robolectric.Robolectric;

import adserver.AdServer;

import java.util.HashMap;
import java.util.Map;

import testsupport.TestSupport;

/**
 * Start 2: the MoPub stand-in's host loads the ad unit named after a banner class
 * (-Dbanner=TalbenixNativeBanner, FacebookNativeBanner or AdmobNativeBanner), which names that
 * custom-event class and its server extras; the app's listener prints what the banner reports,
 * then the banner is clicked and invalidated.
 */
final class BannerStart {
    private BannerStart() {
    }

    static void run() throws Exception {
        // TalbenixNativeBanner is used when no -Dbanner is given.
        String banner = System.getProperty("banner", "TalbenixNativeBanner");
        // The app's own SDK (the Talbenix banner's) reaches the stand-in through its setting.
        AdConfig.serverUrl = AdServer.url();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // A one-element array lets the anonymous listener hand the loaded view back to run.
        final View[] loaded = new View[1];
        Map<String, Object> localExtras = new HashMap<String, Object>();
        localExtras.put("adLoadCover", Boolean.TRUE);
        localExtras.put("adHeight", Integer.valueOf(DisplayUtils.dpToPx(activity, 220f)));
        localExtras.put("adMopubId", "start-" + banner);
        System.out.println("banner ad unit " + banner + ", local extras " + localExtras);
        CustomEventBannerAdapter adapter = new CustomEventBannerAdapter(activity, banner, localExtras,
                new CustomEventBanner.CustomEventBannerListener() {
                    @Override
                    public void onBannerLoaded(View view) {
                        System.out.println("listener: onBannerLoaded " + view.getClass().getSimpleName());
                        loaded[0] = view;
                        root.addView(view);
                    }

                    @Override
                    public void onBannerFailed(MoPubErrorCode errorCode) {
                        System.out.println("listener: onBannerFailed " + errorCode.name());
                    }

                    @Override
                    public void onBannerClicked() {
                        System.out.println("listener: onBannerClicked");
                    }

                    @Override
                    public void onLeaveApplication() {
                        System.out.println("listener: onLeaveApplication");
                    }
                });
        adapter.loadAd();
        // Polls up to 100 rounds of 100 ms, about ten seconds, and stops as soon as onBannerLoaded
        // has stored a view. A failure leaves it null, so the wait runs out.
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            TestSupport.settle(100);
        }
        // A further 300 ms settle before the root is printed.
        TestSupport.settle(300);
        Screen.print(root);
        Screen.png(root, "start-banner-" + banner);
        // With nothing loaded there is no view to click.
        View clickable = loaded[0] == null ? null : TestSupport.find(loaded[0], View.class, true);
        if (clickable != null) {
            System.out.println("click on " + clickable.getClass().getSimpleName()
                    + (clickable.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(clickable.getId())));
            clickable.performClick();
            TestSupport.settle(1500);
        }
        adapter.invalidate();
        // Attached means the banner still has a parent after invalidate.
        System.out.println("after invalidate, banner attached: " + (loaded[0] != null && loaded[0].getParent() != null));
        Screen.printReceived();
    }


}
