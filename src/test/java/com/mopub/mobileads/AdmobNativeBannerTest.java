/*
 * Robolectric tests of AdmobNativeBanner, which loads AdMob native ads and reports the result to a
 * CustomEventBannerListener. Each load goes through a helper that passes the adUnitID server extra
 * and a map of local extras. BannerRecorder.await() then runs the main looper until the first
 * callback, and the tests check the recorded call names and the loaded view. Ad content comes from
 * the AdServer started in setUp: admob-app-install yields an app-install ad, admob-content yields
 * a content ad, and other ids get no fill. The tests cover how views are filled, where AdChoices
 * is placed, what a click reports, detaching on onInvalidate, error codes and the types of local
 * extras.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.promote.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adserver.AdServer;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeBannerTest {
    private Activity activity;

    @Before
    public void setUp() {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null unit gives empty server extras, which is the missing-unit case. Otherwise the only
     * server extra is adUnitID. await blocks for at most 10 s.
     */
    private BannerRecorder load(AdmobNativeBanner banner, Map<String, Object> local, String unit) throws Exception {
        BannerRecorder recorder = new BannerRecorder();
        banner.loadBanner(activity, recorder, local,
                unit == null ? new HashMap<String, String>() : Collections.singletonMap("adUnitID", unit));
        return recorder.await();
    }

    private static String text(View view, int id) {
        // Fails with an exception if the id is missing or is not a TextView, which is enough for
        // an assertion.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The gravity of the AdChoices badge the ad view placed (its one child that is no layout). */
    private static int adChoicesGravity(View view) {
        ViewGroup adView = (ViewGroup) view;
        for (int i = 0; i < adView.getChildCount(); i++) {
            // Takes the first TextView child. The cast to FrameLayout.LayoutParams works only when
            // the ad view lays out its children as a FrameLayout.
            if (adView.getChildAt(i) instanceof TextView) {
                return ((FrameLayout.LayoutParams) adView.getChildAt(i).getLayoutParams()).gravity;
            }
        }
        throw new AssertionError("no AdChoices badge");
    }

    @Test
    public void appInstallAdLoadsShowsClicksAndReleases() throws Exception {
        Map<String, Object> local = new HashMap<String, Object>();
        // Turns on loading of the cover image. The content-ad test shows that without this extra
        // the cover stays GONE.
        local.put("adLoadCover", Boolean.TRUE);
        local.put("adMopubId", "admob-unit");
        AdmobNativeBanner banner = new AdmobNativeBanner();
        final BannerRecorder recorder = load(banner, local, "admob-app-install");
        assertEquals("[loaded]", recorder.calls.toString());
        View view = recorder.view;
        assertTrue(view instanceof NativeAppInstallAdView);
        assertEquals("Red Rocket", text(view, R.id.ad_title));
        assertEquals("Fly the red rocket", text(view, R.id.ad_body));
        assertEquals("Install", text(view, R.id.ad_action));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_cover).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_sign).getVisibility());
        // No "adChoicePosition": top right.
        assertEquals(Gravity.TOP | Gravity.RIGHT, adChoicesGravity(view));

        // An AdMob click is reported as leaving the application (left), not as clicked, and it
        // arrives asynchronously, so the test polls until there is a second call.
        TestSupport.find(view, View.class, true).performClick();
        // The result of waitFor is not asserted; on a timeout the next assertEquals fails instead.
        TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return recorder.calls.size() >= 2;
            }
        });
        assertEquals("[loaded, left]", recorder.calls.toString());

        // An id AdMob filled is not asked of AdMob again.
        assertEquals("[failed NETWORK_NO_FILL]", load(new AdmobNativeBanner(), local, "admob-app-install").calls.toString());

        // The view needs a parent so that onInvalidate's detaching shows as getParent() becoming
        // null.
        recorder.attach();
        banner.onInvalidate();
        assertNull(view.getParent());
    }

    @Test
    public void contentAdShowsItsLogoAsIcon() throws Exception {
        Map<String, Object> local = new HashMap<String, Object>();
        // Position 3 gives BOTTOM|LEFT, while the first test, which has no position, gets
        // TOP|RIGHT.
        local.put("adChoicePosition", Integer.valueOf(3));
        View view = load(new AdmobNativeBanner(), local, "admob-content").view;
        assertTrue(view instanceof NativeContentAdView);
        assertEquals("Blue Recipes", text(view, R.id.ad_title));
        assertEquals("Read more", text(view, R.id.ad_action));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_icon).getVisibility());
        // Without "adLoadCover" no cover is fetched.
        assertEquals(View.GONE, view.findViewById(R.id.ad_cover).getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, adChoicesGravity(view));
    }

    @Test
    public void missingUnitIsAConfigurationErrorAndAnUnknownOneNoFill() throws Exception {
        // Null local extras are accepted. A missing adUnitID is a configuration error, and an id
        // the server does not know gets NETWORK_NO_FILL.
        assertEquals("[failed ADAPTER_CONFIGURATION_ERROR]", load(new AdmobNativeBanner(), null, null).calls.toString());
        assertEquals("[failed NETWORK_NO_FILL]", load(new AdmobNativeBanner(), null, "no-such-unit").calls.toString());
    }

    @Test
    public void localExtrasTakeTheBannerOwnLayoutFirstAndMustHaveTheirTypes() throws Exception {
        Map<String, Object> local = new HashMap<String, Object>();
        // Both layout extras are given. The checks show that the admobLayoutId layout is the one
        // inflated: ad_desc is present and an id from the other layout is not.
        local.put("admobLayoutId", Integer.valueOf(R.layout.ad_native_banner));
        local.put("LayoutId", Integer.valueOf(R.layout.a));
        local.put("adHeight", Integer.valueOf(123));
        View view = load(new AdmobNativeBanner(), local, "admob-app-install").view;
        assertNotNull(view.findViewById(R.id.ad_desc));
        assertNull(view.findViewById(R.id.g));
        ViewGroup adView = (ViewGroup) view;
        // adHeight 123 becomes the height of the layout params of the ad view's last child.
        assertEquals(123, adView.getChildAt(adView.getChildCount() - 1).getLayoutParams().height);

        // A Long where an Integer is read makes load throw ClassCastException rather than report a
        // failure to the listener.
        local.put("adWidth", Long.valueOf(300));
        try {
            load(new AdmobNativeBanner(), local, "admob-app-install");
            fail("a Long adWidth is taken");
        } catch (ClassCastException expected) {
        }
    }
}
