/*
 * Robolectric tests of TalbenixNativeBanner, run through BannerRecorder with the talbenix_id
 * server extra. setUp starts the AdServer and hands its URL to the SDK's AdConfig, so the SDK
 * sends its ad requests to that server. The tests check the texts and images of a loaded banner
 * with its cover, that a click is reported synchronously as clicked, that onInvalidate detaches
 * the view, and the error codes for a missing or unknown placement.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.R;
import com.fentalix.sdk.AdConfig;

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
public class TalbenixNativeBannerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // AdServer.start() returns the server's URL, and AdConfig.serverUrl is set from it before
        // any banner loads.
        AdConfig.serverUrl = AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BannerRecorder load(TalbenixNativeBanner banner, Map<String, Object> local, String placement) throws Exception {
        BannerRecorder recorder = new BannerRecorder();
        banner.loadBanner(activity, recorder, local,
                placement == null ? new HashMap<String, String>() : Collections.singletonMap("talbenix_id", placement));
        return recorder.await();
    }

    @Test
    public void loadsShowsClicksAndReleases() throws Exception {
        Map<String, Object> local = new HashMap<String, Object>();
        local.put("adLoadCover", Boolean.TRUE);
        TalbenixNativeBanner banner = new TalbenixNativeBanner();
        BannerRecorder recorder = load(banner, local, "talbenix-banner");
        assertEquals("[loaded]", recorder.calls.toString());
        View view = recorder.view;
        assertEquals("Hot Puzzle", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("A puzzle a day", ((TextView) view.findViewById(R.id.ad_desc)).getText().toString());
        // The action label is the app's own string resource, not text from the ad.
        assertEquals(activity.getString(R.string.ad_action), ((TextView) view.findViewById(R.id.ad_action)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_icon).getVisibility());
        // With adLoadCover the cover must actually hold a drawable, not only be visible.
        assertNotNull(((ImageView) view.findViewById(R.id.ad_cover)).getDrawable());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_cover).getVisibility());

        // A synchronous click report, so the second call is already recorded when the next line
        // runs.
        TestSupport.find(view, View.class, true).performClick();
        assertEquals("[loaded, clicked]", recorder.calls.toString());

        recorder.attach();
        banner.onInvalidate();
        assertNull(view.getParent());
    }

    @Test
    public void missingPlacementIsAConfigurationErrorAndAnUnknownOneFails() throws Exception {
        assertEquals("[failed ADAPTER_CONFIGURATION_ERROR]", load(new TalbenixNativeBanner(), null, null).calls.toString());
        // An unknown placement gets INTERNAL_ERROR, the same code as the Facebook banner.
        assertEquals("[failed INTERNAL_ERROR]", load(new TalbenixNativeBanner(), null, "no-such-placement").calls.toString());
    }
}
