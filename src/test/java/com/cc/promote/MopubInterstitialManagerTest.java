/*
 * Robolectric tests for MopubInterstitialManager and its pacing against the local AdServer. A
 * recording InterstitialCallback keeps the event names in order, and each test asserts that list
 * as a string. The tests check that a show stamps last_interstitial_ad_show_time and adds to
 * today's count, that a shown ad cannot be shown again, and that AdStateManager.canShow enforces
 * both a minimum interval and a daily cap. Background loads are awaited by polling the event list.
 */
package com.cc.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import unnamed.AdShowRecorder;
import unnamed.AdStateManager;
import unnamed.InterstitialCallback;
import unnamed.NetworkUtils;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MopubInterstitialManagerTest {
    /**
     * The local AdServer fills this unit, while "no-such-unit" makes the load fail.
     */
    static final String UNIT = "YOUR_AD_UNIT_ID";
    private Activity activity;

    /** Records the callback's events in order. */
    static final class Events implements InterstitialCallback {
        final List<String> list = new ArrayList<String>();

        public void onAdLoaded() {
            list.add("loaded");
        }

        public void onAdOpened() {
            list.add("opened");
        }

        public void onAdClicked() {
            list.add("clicked");
        }

        public void onAdClosed() {
            list.add("closed");
        }

        public void onAdFailed() {
            list.add("failed");
        }
    }

    /**
     * Polls for at most 5000 ms until size events are recorded; the result is ignored, so a slow
     * load shows up as the exact-list assert that follows.
     */
    static void waitFor(final List<String> events, final int size) throws Exception {
        TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return events.size() >= size;
            }
        });
    }

    @Before
    public void setUp() {
        // Every test's loads go to this local server, so it must be running before any load
        // starts.
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadsShowsRecordsAndLoadsAnewAfterDestroy() throws Exception {
        MopubInterstitialManager manager = new MopubInterstitialManager();
        Events events = new Events();
        manager.loadAd(activity, UNIT, events);
        waitFor(events.list, 1);
        assertEquals("[loaded]", events.list.toString());
        assertTrue(manager.isAdReady());

        long before = System.currentTimeMillis();
        assertTrue(manager.showAd(activity));
        // before is taken just ahead of showAd, so a stored time at or after it proves the show
        // was stamped without knowing the exact clock.
        assertTrue(NetworkUtils.getPreferences(activity).getLong("last_interstitial_ad_show_time", 0L) >= before);
        assertEquals(1, AdShowRecorder.getTodayCount(activity));
        // The shown ad is used up: isAdReady turns false and a second showAd returns false.
        assertFalse(manager.isAdReady());
        assertFalse(manager.showAd(activity));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the ImageView found in the dialog's view tree is expected to report clicked and
        // then closed; idling the main looper lets the close reach the callback before the assert.
        TestSupport.find(dialog.getWindow().getDecorView(), ImageView.class, false).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, clicked, closed]", events.list.toString());

        // Past the pacing gate, a destroyed manager loads a fresh interstitial.
        NetworkUtils.getPreferences(activity).edit()
                .putLong("last_interstitial_ad_show_time", before - 2 * 60 * 1000L).apply();
        // The same manager loads again after destroyAd, with a fresh Events so the second load's
        // events are checked apart from the first.
        manager.destroyAd();
        Events next = new Events();
        manager.loadAd(activity, UNIT, next);
        waitFor(next.list, 1);
        assertEquals("[loaded]", next.list.toString());
        assertTrue(manager.showAd(activity));
    }

    @Test
    public void unknownUnitReportsFailed() throws Exception {
        Events events = new Events();
        new MopubInterstitialManager().loadAd(activity, "no-such-unit", events);
        waitFor(events.list, 1);
        assertEquals("[failed]", events.list.toString());
    }

    @Test
    public void canShowKeepsTheIntervalAndTheDailyCap() {
        long now = System.currentTimeMillis();
        assertTrue(AdStateManager.canShow(activity));
        // 50 s after the last show is too soon and 70 s is enough, so the interval lies between
        // them; the two minutes used in the other test is safely past it.
        NetworkUtils.getPreferences(activity).edit().putLong("last_interstitial_ad_show_time", now - 50 * 1000L).apply();
        assertFalse(AdStateManager.canShow(activity));
        NetworkUtils.getPreferences(activity).edit().putLong("last_interstitial_ad_show_time", now - 70 * 1000L).apply();
        assertTrue(AdStateManager.canShow(activity));
        // After twenty recorded shows canShow is false although the interval has passed, so the
        // daily cap is at most twenty.
        for (int i = 0; i < 20; i++) {
            AdShowRecorder.recordShow(activity);
        }
        assertFalse(AdStateManager.canShow(activity));
    }
}
