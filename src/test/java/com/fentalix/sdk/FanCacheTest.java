/*
 * Exercises the ad cache for one placement, whose cache time is set to 60 and show time to 30. The
 * tests save two ac ads that the SDK has loaded. They then reach into the manager's private
 * adCache map by reflection to move each entry's creation and show times back. Finally they check
 * what getCache, CacheAdFetcher and FanAdAdapter serve. freshSdk clears the manager's static
 * instance first, so getInstance in setUp builds one from this test's config rather than reusing
 * an earlier one.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.ac;
import com.facebook.ads.l;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** The fan cache keeps ads within their cache and show lifetimes. */
@RunWith(RobolectricTestRunner.class)
public class FanCacheTest {
    /**
     * One minute in milliseconds. The first test sets times 59 and 61 minutes back around the
     * cache time of 60, and 29 and 31 minutes back around the show time of 30, so both config
     * values act as minutes.
     */
    private static final long MINUTE = 60000L;
    private Application app;
    private CacheConfig config;
    private AdCacheManager cache;
    private ac garden;
    private ac run;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(app);
        config = new CacheConfig();
        config.setPlacementId("pl");
        config.setCacheTime(60);
        config.setShowTime(30);
        cache = AdCacheManager.getInstance(config);
        garden = loaded("native_1");
        run = loaded("native_2");
    }

    /**
     * Starts the ad's load with c() and polls for up to 5000 ms until p() is non-null. The
     * assertion fails the test if the load does not finish in that time.
     */
    private ac loaded(String placement) throws Exception {
        final ac ad = new ac(app, placement);
        ad.c();
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return ad.p() != null;
            }
        }));
        return ad;
    }

    /** The cache entry of the ad, to set its times. */
    private TimedValue entry(ac ad) throws Exception {
        // Reads the private map from placement to a set of TimedValue entries. It returns null
        // when no entry for pl holds the ad, which the first test uses to see that an expired ad
        // was taken out.
        Field field = AdCacheManager.class.getDeclaredField("adCache");
        field.setAccessible(true);
        Set<TimedValue> set = ((Map<String, Set<TimedValue>>) field.get(cache)).get("pl");
        for (TimedValue value : set) {
            // Identity comparison, so only the same object passed to saveCache matches.
            if (value.getValue() == ad) {
                return value;
            }
        }
        return null;
    }

    @Test
    public void cacheAndShowLifetimesDecideWhatIsServed() throws Exception {
        long now = System.currentTimeMillis();
        cache.saveCache("pl", Arrays.asList(garden, run));
        // garden is 59 minutes old, inside the 60 minute cache time. run is 20 minutes old and was
        // shown 29 minutes ago, inside the 30 minute show time. So both are served, and a request
        // for one returns one.
        entry(garden).setCreatedAt(now - 59 * MINUTE);
        entry(run).setCreatedAt(now - 20 * MINUTE);
        entry(run).setShownAt(now - 29 * MINUTE);
        assertEquals(2, cache.getCache("pl").size());
        assertEquals(1, cache.getCache("pl", 1).size());

        // Now garden is 61 minutes old and run's show was 31 minutes ago, each past its limit.
        // Nothing is served, and garden's entry is gone from the map.
        entry(garden).setCreatedAt(now - 61 * MINUTE);
        entry(run).setShownAt(now - 31 * MINUTE);
        assertEquals(0, cache.getCache("pl").size());
        assertNull(entry(garden));
    }

    @Test
    public void bannerAdsAreServedBeforeAndAfterTheirShow() {
        l banner = new l(app);
        cache.saveCache("banner", Arrays.asList(banner));
        assertEquals(Arrays.asList(banner), cache.getCache("banner"));
        // Stamping the banner's show time still leaves it served: the same one-ad list comes back
        // before and after.
        cache.updateShowTime("banner", banner);
        assertEquals(Arrays.asList(banner), cache.getCache("banner"));
    }

    @Test
    public void fetcherServesOnlyAFullSetAndPassesOnTheRest() throws Exception {
        cache.saveCache("pl", Arrays.asList(garden));
        // With one cached ad, asking for three returns null and records the shortfall of 2 as
        // pending. Asking for one returns the ad and brings the pending count back to 0.
        assertNull(new CacheAdFetcher("pl", 3, config).fetchAds());
        assertEquals(2, PendingAdCount.getPendingCount());
        List<ac> served = new CacheAdFetcher("pl", 1, config).fetchAds();
        assertEquals(Arrays.asList(garden), served);
        assertEquals(0, PendingAdCount.getPendingCount());

        PendingAdCount.setPendingCount(7);
        // With the fan_cache_switch preference on, even a request for one ad returns null and the
        // pending count of 7 is left as it was.
        app.getSharedPreferences("fentalix_sdk", 0).edit().putBoolean("fan_cache_switch", true).commit();
        assertNull(new CacheAdFetcher("pl", 1, config).fetchAds());
        assertEquals(7, PendingAdCount.getPendingCount());
    }

    @Test
    public void impressionStampsShowTimeAndClickRemovesTheAd() throws Exception {
        SdkTestSupport.Recorder listener = new SdkTestSupport.Recorder();
        FanAdAdapter adapter = new FanAdAdapter(new SoftReference<android.content.Context>(app), "pl");
        adapter.setListener(listener);
        cache.saveCache("pl", Arrays.asList(garden, run));
        // The day counter key is built from year and day of year. Its value is read before the
        // impression, so the check below is relative, not against zero.
        String dayKey = Calendar.getInstance().get(Calendar.YEAR) + "_"
                + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "_fan_total";
        int shown = SpUtil.getInt(app, dayKey, 0);

        // An impression on garden and a click on run. The listener records one call for each, in
        // that order.
        adapter.onLoggingImpression(garden);
        adapter.onAdClicked(run);

        assertEquals("[showed Green Garden, click Orange Run]", listener.calls.toString());
        // The impression stamps garden's show time and adds one to the day counter. The click
        // takes run out of the cache, so only garden is left.
        assertTrue(entry(garden).getShownAt() > 0);
        assertEquals(shown + 1, SpUtil.getInt(app, dayKey, 0));
        assertEquals(Arrays.asList(garden), cache.getCache("pl"));
    }
}
