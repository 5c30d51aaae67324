/*
 * Tests BaseAdManager's loading rules through TestManager, whose ads load only when a test sets
 * their flag. The main looper is advanced by hand to fire the delayed retry. The tests cover the
 * branch taken with no DummyActivity, the retry that replaces a stalled ad, how an ad's ready
 * report cancels that retry, and FullScreenAd's expiry, where the private loadedTime is rewritten
 * by reflection instead of waiting.
 */
package com.torsavia.xplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.torsavia.xplayer.activities.DummyActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The rules the managers rest on: the dummy and pending branch, the retry, FullScreenAd's expiry. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdManagerTest {

    /** An ad that loads only when told to. */
    static final class TestAd implements ManagedAd {
        /**
         * Only the tests set this, and load() leaves it false, so an ad stays unloaded until a
         * test sets it.
         */
        boolean loaded;
        boolean destroyed;

        @Override
        public void load() {
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Expiry here simply mirrors destroy, so a destroyed ad reads as expired.
         */
        @Override
        public boolean isExpired() {
            return destroyed;
        }

        @Override
        public boolean destroy() {
            destroyed = true;
            return true;
        }
    }

    /**
     * Keeps every created ad and the activity it was made with, and stores the flag BaseAdManager
     * passes to setDummyFlag in pending, so tests can assert on both.
     */
    static final class TestManager extends BaseAdManager<TestAd> {
        final List<TestAd> created = new ArrayList<TestAd>();
        Activity createdWith;
        boolean pending;

        @Override
        protected TestAd createAd(Activity activity, AdListener<TestAd> listener) {
            createdWith = activity;
            TestAd ad = new TestAd();
            created.add(ad);
            return ad;
        }

        @Override
        protected void setDummyFlag(boolean flag) {
            pending = flag;
        }
    }

    private final TestManager manager = new TestManager();

    /**
     * Runs before and after each test, so no manager, dummy or late ad from one test reaches the
     * next.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        AppTestSupport.freshApp();
    }

    private static void twoMinutesPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    @Test
    public void withoutDummyOnlyMarksPendingAndReportsTheLaterMisses() {
        // With no DummyActivity, the first load only sets pending: it creates no ad and logs
        // nothing.
        manager.loadAd();
        assertTrue(manager.pending);
        assertTrue(manager.created.isEmpty());
        assertTrue(AppTestSupport.events().isEmpty());

        // A second load, still without a dummy, logs one NoDummy diagnostic.
        manager.loadAd();
        assertEquals("[diagnostic NoDummy Play]", AppTestSupport.events().toString());

        DummyActivity.instance = Robolectric.buildActivity(DummyActivity.class).get();
        manager.loadAd();
        assertFalse(manager.pending);
        assertSame(DummyActivity.instance, manager.createdWith);
        assertSame(manager.created.get(0), manager.getAd());
    }

    @Test
    public void retryReplacesAnAdThatDidNotLoadThreeTimesThenDestroysIt() {
        DummyActivity.instance = Robolectric.buildActivity(DummyActivity.class).get();
        manager.loadAd();
        // Each two-minute step destroys the unloaded ad and creates a replacement, so there are i
        // + 1 ads after step i, for example four after the third step.
        for (int i = 1; i <= 3; i++) {
            twoMinutesPass();
            assertTrue(manager.created.get(i - 1).destroyed);
            assertEquals(i + 1, manager.created.size());
        }
        // The fourth step destroys the fourth ad and creates none, leaving currentAd null.
        twoMinutesPass();
        assertEquals(4, manager.created.size());
        assertTrue(manager.created.get(3).destroyed);
        assertNull(manager.currentAd);

        // The next load starts a new ad.
        manager.loadAd();
        assertEquals(5, manager.created.size());
    }

    @Test
    public void aReadyAdCancelsTheRetry() {
        DummyActivity.instance = Robolectric.buildActivity(DummyActivity.class).get();
        manager.loadAd();
        TestAd ad = manager.created.get(0);
        // The ad counts as loaded only while onAdReady runs. So only the ready report, not
        // isLoaded at the step, can explain why no retry follows.
        ad.loaded = true;
        manager.onAdReady(ad);
        ad.loaded = false;
        twoMinutesPass();
        assertEquals(1, manager.created.size());
        assertFalse(ad.destroyed);
    }

    @Test
    public void fullScreenAdExpiresAfterFailureDestroyOrThirtyMinutes() throws Exception {
        Activity activity = Robolectric.buildActivity(DummyActivity.class).get();
        FullScreenAd ad = new FullScreenAd(activity);
        assertFalse(ad.isExpired());
        ad.onAdLoaded();
        assertTrue(ad.isLoaded());
        assertFalse(ad.isExpired());
        // 29 minutes is still valid and 31 minutes is expired, so the limit lies between them.
        loadedAgo(ad, 29);
        assertFalse(ad.isExpired());
        loadedAgo(ad, 31);
        assertTrue(ad.isExpired());

        FullScreenAd failed = new FullScreenAd(activity);
        failed.onAdFailed();
        assertTrue(failed.isExpired());

        FullScreenAd destroyed = new FullScreenAd(activity);
        destroyed.onAdLoaded();
        destroyed.destroy();
        assertTrue(destroyed.isExpired());
        assertFalse(destroyed.isLoaded());
    }

    /**
     * Sets loadedTime to now minus the given minutes, for example 31 gives now − 1,860,000 ms. The
     * 1000L keeps the product in long arithmetic.
     */
    private static void loadedAgo(FullScreenAd ad, int minutes) throws Exception {
        Field field = FullScreenAd.class.getDeclaredField("loadedTime");
        field.setAccessible(true);
        field.setLong(ad, System.currentTimeMillis() - minutes * 60 * 1000L);
    }
}
