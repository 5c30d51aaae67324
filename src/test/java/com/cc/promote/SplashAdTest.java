/*
 * Robolectric tests for SplashAd through a minimal subclass that names a unit, a layout and a next
 * intent. With no ad to show, the splash sets its layout, waits the delay stored under
 * KEY_SPLASH_DELAY, then starts the next intent and finishes. With an ad already cached by
 * AdController, the wait shrinks to about one second and the ad's dialog shows as it ends. With
 * KEY_SPLASH_ENABLED off, the next screen starts at once and no layout is added. Time moves only
 * as the tests idle the main looper.
 */
package com.cc.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cc.promote.utils.AdController;
import com.cc.promote.utils.AdPreloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import adserver.AdServer;
import unnamed.NetworkUtils;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /** A splash screen as an app writes it. */
    public static class TestSplash extends SplashAd {
        /**
         * Static so each test can set it before the activity is built; shouldShowAd returns it.
         */
        static boolean showAd;

        @Override
        public String getAdUnitId() {
            return "splash";
        }

        @Override
        public int getLayoutId() {
            return R.layout.ad_native_banner;
        }

        @Override
        public Intent getNextIntent() {
            // The "next" extra lets assertNextStarted tell this intent from any other started
            // activity.
            return new Intent(this, Activity.class).putExtra("next", true);
        }

        @Override
        public boolean shouldShowAd() {
            return showAd;
        }
    }

    @Before
    public void setUp() {
        AdServer.start();
    }

    /** Drops the kept splash ad, which would outlive this test. */
    @After
    public void tearDown() throws Exception {
        // The field is private and static, so reflection is used and null is passed as the target
        // object.
        Field instance = AdPreloader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every delayed task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertNextStarted(TestSplash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("next", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsLayoutWaitsConfiguredDelayThenGoesOn() {
        TestSplash.showAd = false;
        // With a 2000 ms delay, nothing has started at 1900 ms and the next screen has started by
        // 2100 ms.
        NetworkUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(AdController.KEY_SPLASH_DELAY, 2000L).apply();
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        // One child under android.R.id.content means the splash layout was set; the disabled case
        // expects zero.
        assertEquals(1, content.getChildCount());
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(200);
        assertNextStarted(splash);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cachedAdShortensTheWaitToOneSecondAndShowsWhenItEnds() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad is loaded from a separate host activity, so the splash built later finds it
        // already cached.
        AdController.getInstance().loadAd(host, "splash");
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return AdController.getInstance().hasCachedAd(host);
            }
        }));
        TestSplash.showAd = true;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        // Neither the next screen nor the dialog is up at 900 ms, and both are by 1100 ms, so the
        // cached-ad wait is about one second.
        idle(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Right after the splash shows its ad, AdController no longer allows another one for this
        // activity.
        assertFalse(AdController.getInstance().isAllowed(splash));
        assertNextStarted(splash);
    }

    @Test
    public void disabledSplashGoesOnAtOnce() {
        TestSplash.showAd = true;
        // Disabling the splash wins even though shouldShowAd returns true.
        NetworkUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AdController.KEY_SPLASH_ENABLED, false).apply();
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        // No idling is needed, because the next screen starts during setup.
        assertNextStarted(splash);
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }
}
