/*
 * Robolectric tests of FacebookNativeBanner. They use the same BannerRecorder flow as the other
 * banner tests, with the placement_id server extra and content served by the AdServer started in
 * setUp. The tests check the texts and visible views of the loaded banner, the AdChoicesView
 * gravity for each adChoicePosition from 0 to 3, that a click is reported at once as clicked, that
 * onInvalidate detaches the view, and the error codes for a missing or unknown placement.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.promote.R;
import com.facebook.ads.AdChoicesView;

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
public class FacebookNativeBannerTest {
    private Activity activity;

    @Before
    public void setUp() {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null placement gives empty server extras, so the adapter gets no placement_id.
     */
    private BannerRecorder load(FacebookNativeBanner banner, Map<String, Object> local, String placement) throws Exception {
        BannerRecorder recorder = new BannerRecorder();
        banner.loadBanner(activity, recorder, local,
                placement == null ? new HashMap<String, String>() : Collections.singletonMap("placement_id", placement));
        return recorder.await();
    }

    private static AdChoicesView adChoices(View banner) {
        ViewGroup frame = (ViewGroup) banner;
        // Takes the last child, so the AdChoicesView has to be added after every other child of
        // the banner frame.
        return (AdChoicesView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void loadsShowsClicksAndReleases() throws Exception {
        Map<String, Object> local = new HashMap<String, Object>();
        local.put("adLoadCover", Boolean.TRUE);
        FacebookNativeBanner banner = new FacebookNativeBanner();
        BannerRecorder recorder = load(banner, local, "fan-native-banner");
        assertEquals("[loaded]", recorder.calls.toString());
        View view = recorder.view;
        assertEquals("Blue Notes", ((TextView) view.findViewById(R.id.g)).getText().toString());
        assertEquals("Notes that sync everywhere", ((TextView) view.findViewById(R.id.d)).getText().toString());
        assertEquals("Get it", ((TextView) view.findViewById(R.id.b)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.e).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.c).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.a).getVisibility());
        // Without adChoicePosition the badge goes to TOP|RIGHT, the same as position 1 in the
        // table below.
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) adChoices(view).getLayoutParams()).gravity);

        // The click is recorded synchronously as clicked, so no waitFor is needed, unlike the
        // AdMob banner.
        TestSupport.find(view, View.class, true).performClick();
        assertEquals("[loaded, clicked]", recorder.calls.toString());

        // The view gets a parent so that onInvalidate's detaching can be seen.
        recorder.attach();
        banner.onInvalidate();
        assertNull(view.getParent());
    }

    @Test
    public void adChoicePositionPlacesTheAdChoicesView() throws Exception {
        // Pairs of adChoicePosition and expected gravity, running clockwise from the top left: 0
        // TOP|LEFT, 1 TOP|RIGHT, 2 BOTTOM|RIGHT, 3 BOTTOM|LEFT.
        int[][] positions = {
                {0, Gravity.TOP | Gravity.LEFT},
                {1, Gravity.TOP | Gravity.RIGHT},
                {2, Gravity.BOTTOM | Gravity.RIGHT},
                {3, Gravity.BOTTOM | Gravity.LEFT},
        };
        for (int[] position : positions) {
            // A new map and a new banner for each position, so no earlier position carries over.
            Map<String, Object> local = new HashMap<String, Object>();
            local.put("adChoicePosition", Integer.valueOf(position[0]));
            View view = load(new FacebookNativeBanner(), local, "fan-native-banner").view;
            // The message names the position, so a failure shows which row of the table broke.
            assertEquals("position " + position[0], position[1],
                    ((FrameLayout.LayoutParams) adChoices(view).getLayoutParams()).gravity);
        }
    }

    @Test
    public void missingPlacementIsAConfigurationErrorAndAnUnknownOneFails() throws Exception {
        assertEquals("[failed ADAPTER_CONFIGURATION_ERROR]", load(new FacebookNativeBanner(), null, null).calls.toString());
        // An unknown placement gets INTERNAL_ERROR here, where the AdMob banner gets
        // NETWORK_NO_FILL.
        assertEquals("[failed INTERNAL_ERROR]", load(new FacebookNativeBanner(), null, "no-such-placement").calls.toString());
    }
}
