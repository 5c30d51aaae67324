/*
 * Robolectric tests for the adapter ad and for w, each fed a map holding a JSONObject under
 * "data". Markup JSON shows in AudienceNetworkActivity as a DISPLAY view, and title/cta/cover JSON
 * shows as a NATIVE view. The start intent carries the orientation and uniqueId. Listener
 * callbacks are recorded by name and asserted in order as a string, with polling wherever a path
 * finishes off the main thread. Further tests cover how orientation and display rotation map to a
 * screen orientation, and the static nativeViews registry. The rewarded tests watch the activity's
 * events through an EventSubscriber registered on EventBus under the intent's uniqueId.
 */
package com.facebook.ads.internal.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;

import adserver.AdServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoadOptions;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;

import testsupport.TestSupport;

/**
 * The interstitial adapter ad (markup or loader path) and the activity's listeners u, v,
 * w with the rewarded adapter's subscribers ab and ac.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterTest {
    private final List<String> calls = new ArrayList<String>();
    private Application app;
    /**
     * Base URL of the local AdServer, used to build the image and callback URLs inside the JSON.
     */
    private String base;

    private final e listener = new e() {
        @Override
        public void a(d adapter) {
            calls.add("loaded");
        }

        @Override
        public void a(d adapter, AdError error) {
            calls.add("error " + error.getErrorCode());
        }

        @Override
        public void a() {
            calls.add("impression");
        }

        @Override
        public void a(String url) {
            calls.add("click");
        }

        @Override
        public void b(d adapter) {
            calls.add("displayed");
        }

        @Override
        public void c(d adapter) {
            calls.add("dismissed");
        }
    };

    @Before
    public void setUp() {
        base = AdServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Wraps the JSON under the "data" key, the shape both adapters' load calls take here.
     */
    private static Map<String, Object> data(String json) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", new JSONObject(json));
        return map;
    }

    private void waitFor(final int count) throws Exception {
        TestSupport.waitFor(10000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return calls.size() >= count;
            }
        });
    }

    @Test
    public void markupShowsDisplayViewWithItsActions() throws Exception {
        ad adapter = new ad();
        // The markup path finishes synchronously: loaded is already recorded on the next line
        // without polling.
        adapter.a(app, listener, data("{\"markup\":\"<html><body>ad</body></html>\",\"orientation\":\"2\"}"), new AdLoadOptions());
        assertEquals("[loaded]", calls.toString());
        assertTrue(adapter.c());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -2 tells a missing extra apart from a real value, since
        // SCREEN_ORIENTATION_UNSPECIFIED is -1.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, intent.getIntExtra("predefinedOrientationKey", -2));
        assertEquals(adapter.uniqueId, intent.getStringExtra("uniqueId"));
        assertSame(AudienceNetworkActivity.b.DISPLAY, intent.getSerializableExtra("viewType"));

        ActivityController<AudienceNetworkActivity> controller = Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        AudienceNetworkActivity activity = controller.get();
        assertEquals("[loaded, displayed, impression]", calls.toString());
        WebView web = TestSupport.find(activity.getWindow().getDecorView(), WebView.class, false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbad://open?link=market%3A%2F%2Fdetails%3Fid%3Dcom.example");
        assertEquals("[loaded, displayed, impression, click]", calls.toString());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example", opened.getDataString());
        assertFalse(activity.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbad://close");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("dismissed", calls.get(4));
    }

    @Test
    public void invalidMarkupFailsAndCannotShow() throws Exception {
        ad adapter = new ad();
        // Markup of a single space makes the load record AdError.b; the later c() call returns
        // false and records AdError.e, and no activity starts.
        adapter.a(app, listener, data("{\"markup\":\" \"}"), new AdLoadOptions());
        assertFalse(adapter.c());
        assertEquals("[error " + AdError.b.getErrorCode() + ", error " + AdError.e.getErrorCode() + "]", calls.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loaderShowsNativeViewAndUnregistersIt() throws Exception {
        ad adapter = new ad();
        // This JSON has no markup, so the cover is fetched from the local server and loaded is
        // recorded asynchronously, hence the wait.
        adapter.a(app, listener, data("{\"title\":\"Orange Run\",\"cta\":\"Play\",\"orientation\":\"2\",\"cover\":{\"url\":\""
                + base + "/images/cover_orange.png\"}}"), new AdLoadOptions());
        waitFor(1);
        assertEquals("[loaded]", calls.toString());
        // ad.a(uniqueId) returns the registered view, whose i() is expected to equal ad.a.c, the
        // value that orientation "2" maps to.
        af view = (af) ad.a(adapter.uniqueId);
        assertEquals(ad.a.c, view.i());
        assertTrue(adapter.c());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertSame(AudienceNetworkActivity.b.NATIVE, intent.getSerializableExtra("viewType"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, intent.getIntExtra("predefinedOrientationKey", -2));

        ActivityController<AudienceNetworkActivity> controller = Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        assertEquals("[loaded, displayed, impression]", calls.toString());
        Button cta = TestSupport.find(controller.get().getWindow().getDecorView(), Button.class, false);
        assertEquals("Play", cta.getText().toString());
        cta.performClick();
        assertEquals("[loaded, displayed, impression, click]", calls.toString());

        // Destroying the activity records dismissed and also removes the view from the registry,
        // so the lookup returns null.
        controller.pause().stop().destroy();
        assertEquals("dismissed", calls.get(4));
        assertNull(ad.a(adapter.uniqueId));
    }

    @Test
    public void loaderErrorReachesListener() throws Exception {
        ad adapter = new ad();
        // A cover the server does not have makes the load record AdError.c and leave nothing
        // registered under the uniqueId.
        adapter.a(app, listener, data("{\"title\":\"Gone\",\"cover\":{\"url\":\"" + base + "/images/missing.png\"}}"), new AdLoadOptions());
        waitFor(1);
        assertEquals("[error " + AdError.c.getErrorCode() + "]", calls.toString());
        assertNull(ad.a(adapter.uniqueId));
        assertFalse(adapter.c());
    }

    @Test
    public void orientationFollowsMarkupAndRotation() throws Exception {
        // The mapping takes 0, 1 and 2 to a, b and c, and 7 falls back to b.
        assertEquals(ad.a.a, ad.a.a(0));
        assertEquals(ad.a.b, ad.a.a(1));
        assertEquals(ad.a.c, ad.a.a(2));
        assertEquals(ad.a.b, ad.a.a(7));

        ad adapter = new ad();
        adapter.a(app, listener, data("{\"markup\":\"<html></html>\"}"), new AdLoadOptions());
        // Each row sets the adapter's orientation field and the display rotation, then reads
        // predefinedOrientationKey from the intent c() starts. With c, rotation 0 gives landscape
        // and rotations 180 and 270 give reverse landscape. With b, 90 gives portrait and 180
        // gives reverse portrait. a gives unspecified, and a plain 0 at rotation 270 gives
        // portrait.
        int[][] cases = {
                // orientation (ad.a), rotation, expected screen orientation
                {ad.a.a, Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED},
                {ad.a.c, Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                {ad.a.c, Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {ad.a.c, Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {ad.a.b, Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
                {ad.a.b, Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
                {0, Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
        };
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        for (int[] c : cases) {
            adapter.orientation = c[0];
            shadowOf(display).setRotation(c[1]);
            // c() is expected to return true on every row, so the single load above serves all
            // seven starts.
            assertTrue(adapter.c());
            assertEquals("orientation " + c[0] + " rotation " + c[1], c[2],
                    shadowOf(app).getNextStartedActivity().getIntExtra("predefinedOrientationKey", -2));
        }
    }

    @Test
    public void registryRemovesEveryIdOfTheSameViewOnly() {
        af first = new af();
        af second = new af();
        // first is stored under two ids and second under a third; removing first must clear both
        // of its ids and leave "three".
        ad.nativeViews.put("one", first);
        ad.nativeViews.put("two", first);
        ad.nativeViews.put("three", second);
        ad.a(first);
        assertNull(ad.a("one"));
        assertNull(ad.a("two"));
        assertSame(second, ad.a("three"));
        // Also removes second, so this static map carries nothing into other tests.
        ad.a(second);
    }

    /** Shows a rewarded ad and returns the events the activity posted for it. */
    private List<String> showRewarded(String image, String reward) throws Exception {
        final List<String> events = new ArrayList<String>();
        w adapter = new w();
        adapter.a(app, new w.Listener() {
            @Override
            public void a() {
                calls.add("complete");
            }

            @Override
            public void a(AdError error) {
                calls.add("error " + error.getErrorCode());
            }

            @Override
            public void b() {
                calls.add("loaded");
            }

            @Override
            public void c(boolean granted) {
                calls.add("reward " + granted);
            }
        }, data("{\"duration\":2,\"cover\":{\"url\":\"" + base + image + "\"},\"complete\":\"" + base
                + "/fan/complete?id=t\",\"reward\":\"" + base + reward + "\"}"));
        // The JSON gives a duration, the cover to fetch, and the complete and reward URLs on the
        // local server.
        assertTrue(adapter.c());
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The subscriber is registered under the intent's uniqueId before the activity is built,
        // so the first event, interstitial.displayed, is caught.
        EventBus.register(intent.getStringExtra("uniqueId"), new EventSubscriber<Event>() {
            @Override
            public Class<Event> a() {
                return Event.class;
            }

            @Override
            public void a(Event event) {
                events.add(event.getName());
            }
        });
        Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        // The image comes in the background; the looper's clock then runs the countdown.
        long end = System.currentTimeMillis() + 10000;
        // Runs for up to ten real seconds until a reward event or video.error appears. Each pass
        // idles the looper 500 ms so the countdown advances, and the short sleep gives the
        // background image download time to finish.
        while (!events.toString().contains("reward") && !events.contains("video.error") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        return events;
    }

    @Test
    public void rewardedCompletionRunsSubscribersAndRewardServer() throws Exception {
        List<String> events = showRewarded("/images/cover_green.png", "/fan/reward?id=t");
        assertEquals("[loaded, complete, reward true]", calls.toString());
        // A full playback records complete and reward true, posts video.complete and
        // reward.server.success, and requests the complete URL from the server.
        assertEquals("[interstitial.displayed, video.complete, reward.server.success]", events.toString());
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return AdServer.received().toString().contains("GET /fan/complete?id=t");
            }
        }));

        calls.clear();
        // A reward URL the server does not fill makes the last event reward.server.failed and the
        // listener's reward false.
        events = showRewarded("/images/cover_green.png", "/ads/fan/no-reward");
        assertEquals("reward.server.failed", events.get(events.size() - 1));
        assertEquals("[loaded, complete, reward false]", calls.toString());
    }

    @Test
    public void rewardedPlaybackErrorReachesListener() throws Exception {
        // A missing cover ends playback with video.error and AdError.e, with no complete or
        // reward.
        List<String> events = showRewarded("/images/missing.png", "/fan/reward?id=t");
        assertEquals("[interstitial.displayed, video.error]", events.toString());
        assertEquals("[loaded, error " + AdError.e.getErrorCode() + "]", calls.toString());
    }
}
