/*
 * Robolectric tests for the interstitial x against the local AdServer, recording each listener
 * callback by name so its order can be asserted as a string. The first test expects, in order:
 * loaded; then a start of AudienceNetworkActivity with displayed and impression; an
 * IllegalStateException for a load while the ad is shown; dismissed when that activity is
 * destroyed; and a second successful load. The second test expects coded errors for showing before
 * any load, for a placement the server does not fill, and for showing after b().
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import adserver.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;

/** The interstitial x loads through AdController, shows in AudienceNetworkActivity, is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final List<String> calls = new ArrayList<String>();
    private Application app;

    private final z listener = new z() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            calls.add("displayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            calls.add("dismissed");
        }

        @Override
        public void onError(Ad ad, AdError error) {
            calls.add("error " + error.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            calls.add("loaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            calls.add("clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            calls.add("impression");
        }
    };

    @Before
    public void setUp() {
        AdServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void waitForCalls(final int count) throws Exception {
        // The bound is ten seconds and the result is ignored, so a slow load surfaces in the
        // assert that follows.
        TestSupport.waitFor(10000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return calls.size() >= count;
            }
        });
    }

    @Test
    public void loadsShowsAndIsDismissed() throws Exception {
        // The local server fills "inter_markup"; "inter_unknown" is a placement it does not know.
        x ad = new x(app, "inter_markup");
        ad.a(listener);
        ad.a();
        waitForCalls(1);
        assertEquals("[loaded]", calls.toString());
        assertTrue(ad.c());

        // The test expects c() to be true after the load and false once d() has returned true.
        assertTrue(ad.d());
        assertFalse(ad.c());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent stands in for the system starting it;
        // displayed and impression arrive during setup.
        ActivityController<AudienceNetworkActivity> activity = Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        assertEquals("[loaded, displayed, impression]", calls.toString());
        try {
            ad.a();
            fail("loading while displayed");
        } catch (IllegalStateException expected) {
        }

        // dismissed comes only when the activity is destroyed; after that a new load is accepted
        // and adds loaded as the fifth call.
        activity.pause().stop().destroy();
        assertEquals("[loaded, displayed, impression, dismissed]", calls.toString());
        ad.a();
        waitForCalls(5);
        assertEquals("loaded", calls.get(4));
        assertTrue(ad.c());
    }

    @Test
    public void reportsErrors() throws Exception {
        x ad = new x(app, "inter_unknown");
        ad.a(listener);
        // With nothing loaded, d() returns false, records AdError.e before returning and starts no
        // activity.
        assertFalse(ad.d());
        assertEquals("[error " + AdError.e.getErrorCode() + "]", calls.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The unknown placement ends its load in AdError.a, the second recorded call.
        ad.a();
        waitForCalls(2);
        assertEquals("error " + AdError.a.getErrorCode(), calls.get(1));
        assertFalse(ad.c());

        // A destroyed ad is no longer ready: d() reports the error instead of showing.
        x loaded = new x(app, "inter_markup");
        // All three ads share one listener, so the indexes used below count calls across the whole
        // test.
        loaded.a(listener);
        loaded.a();
        waitForCalls(3);
        assertEquals("loaded", calls.get(2));
        loaded.b();
        assertFalse(loaded.c());
        assertFalse(loaded.d());
        assertEquals("error " + AdError.e.getErrorCode(), calls.get(3));
    }
}
