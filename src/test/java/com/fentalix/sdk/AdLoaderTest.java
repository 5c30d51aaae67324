/*
 * Robolectric tests for AdLoader, which gets one ad per placement from two sources, fan and the
 * hot server, prefers the fan ad, and otherwise reports an error. The first test runs against the
 * local AdServer and checks the fan cache and the reports, and the second checks a no-fill error.
 * A later test uses a socket that accepts but never answers, so a load can only end by timeout.
 * The remaining tests preset fanLoadState, hotServerLoadState and the ad lists on a loader and
 * pass codes straight to handleLoadMessage. The tests' names and asserts treat -1 as pending, 0 as
 * failed and 1 as succeeded.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.widget.FrameLayout;

import adserver.AdServer;

import com.facebook.ads.ac;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestSupport;

/** One ad per placement, fan (cached first) before the hot server, else an error. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Activity activity;
    private final SdkTestSupport.Recorder listener = new SdkTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.freshSdk(activity.getApplication());
    }

    @Test
    public void fanAdWinsOverHotAndComesFromTheCacheNextTime() throws Exception {
        // Both sources fill "native_2"; the fan ad is the one delivered.
        final int fanGets = SdkTestSupport.received("GET /ads/fan/native_2");
        final int reports = SdkTestSupport.reports().size();
        final AdLoader first = new AdLoader(activity, "native_2");
        first.loadAd(listener);
        assertTrue(listener.waitForCalls(1));
        // The hot server's ad, handled whenever it comes, is dropped for the fan ad.
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                // Waits until the hot result is handled too, so the single delivered call below is
                // final.
                return first.hotServerLoadState == 1;
            }
        }));
        assertEquals("[loaded Orange Run]", listener.calls.toString());
        assertEquals(ServerType.FACEBOOK, listener.ads.get(0).getAdSource());
        assertTrue(SdkTestSupport.received("GET /ads/hot/native_2") > 0);

        SdkTestSupport.Recorder second = new SdkTestSupport.Recorder();
        AdLoader loader = new AdLoader(activity, "native_2");
        loader.loadAd(second);
        assertTrue(second.waitForCalls(1));
        // Exactly one more fan request means only the first load asked fan; the second load was
        // served from the cache.
        assertEquals(fanGets + 1, SdkTestSupport.received("GET /ads/fan/native_2"));
        AdInfo ad = second.ads.get(0);
        ac fanAd = loader.getFanAd(ad);
        assertEquals("fan-n2", fanAd.p());

        FrameLayout view = new FrameLayout(activity);
        loader.registerView(ad, view);
        activity.setContentView(view);
        // Idling lets the attached view record showed before the click, which gives the expected
        // order.
        ShadowLooper.idleMainLooper();
        view.performClick();
        assertTrue(second.waitForCalls(3));
        assertEquals("[loaded Orange Run, showed Orange Run, click Orange Run]", second.calls.toString());
        // The clicked ad left the cache, so the next load asks fan again.
        new AdLoader(activity, "native_2").loadAd(new SdkTestSupport.Recorder());
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() throws Exception {
                // Waits for both the third fan request and at least five new reports, then checks
                // that load, show and click types and a success status appear among them.
                return SdkTestSupport.received("GET /ads/fan/native_2") == fanGets + 2
                        && SdkTestSupport.reports().size() >= reports + 5;
            }
        }));
        String all = SdkTestSupport.reports().subList(reports, SdkTestSupport.reports().size()).toString();
        assertTrue(all, all.contains("\"type\":\"load\"") && all.contains("\"status\":\"success\""));
        assertTrue(all, all.contains("\"type\":\"show\"") && all.contains("\"type\":\"click\""));
    }

    @Test
    public void noFillErrorAndDestroyStopsTheTimeout() throws Exception {
        // With fan_timeout at 1, waiting 1500 ms after destroy shows that no timeout error follows
        // error 1001, NO_FILL's code.
        SpUtil.setInt(activity, "fan_timeout", 1);
        AdLoader loader = new AdLoader(activity, "no-such-placement");
        loader.loadAd(listener);
        assertTrue(listener.waitForCalls(1));
        loader.destroy();
        TestSupport.settle(1500);
        assertEquals("[error 1001]", listener.calls.toString());
    }

    private static AdInfo ad(String title) {
        AdInfo ad = new AdInfo();
        ad.title = title;
        return ad;
    }

    /**
     * Builds a loader with preset states and no real load: fanAds holds a fan ad only when
     * fanState is 1, while hotServerAds always holds one hot ad, so each loaded call names its
     * source.
     */
    private AdLoader loader(int fanState, int hotState) {
        AdLoader loader = new AdLoader(activity, "p");
        loader.listener = listener;
        loader.fanLoadState = fanState;
        loader.hotServerLoadState = hotState;
        loader.fanAds = fanState == 1 ? new ArrayList<AdInfo>(Arrays.asList(ad("fan")))
                : new ArrayList<AdInfo>();
        loader.hotServerAds = new ArrayList<AdInfo>(Arrays.asList(ad("hot")));
        return loader;
    }

    private static void send(AdLoader loader, int what, Object obj) {
        // Calls the static handler directly with a Message whose what is the code and whose obj is
        // the error, if any.
        AdLoader.handleLoadMessage(loader, Message.obtain(null, what, obj));
    }

    @Test
    public void hotWaitsForFanAndLaterResultsAreDropped() {
        // A hot success while fan is still pending delivers nothing. Once fan has failed, the hot
        // ad goes out, and the later fan success and further message add no second call.
        AdLoader loader = loader(-1, 1);
        send(loader, 3, null);
        assertEquals(0, listener.calls.size());
        loader.fanLoadState = 0;
        send(loader, 2, null);
        loader.fanAds.add(ad("fan"));
        loader.fanLoadState = 1;
        send(loader, 1, null);
        send(loader, 5, null);
        assertEquals("[loaded hot]", listener.calls.toString());
    }

    @Test
    public void emptyFanSuccessTurnsIntoFanFailure() {
        // fanAds is empty, so code 1 turns fanLoadState to 0; the hot ad is checked only after the
        // main looper has been idled.
        AdLoader loader = loader(-1, 1);
        send(loader, 1, null);
        assertEquals(0, loader.fanLoadState);
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded hot]", listener.calls.toString());
    }

    @Test
    public void hotErrorWaitsForFanAndGoesOutOnce() {
        // Across a hot error, a fan failure and a later message, the listener gets a single error
        // 1000; the extra loader(1, 0) shares the listener yet adds no call.
        AdLoader loader = loader(-1, 0);
        send(loader, 4, AdException.NO_FILL);
        assertEquals(0, listener.calls.size());
        loader.fanLoadState = 0;
        send(loader, 2, AdException.NET_ERROR);
        send(loader, 5, null);
        send(loader(1, 0), 4, AdException.NO_FILL);
        assertEquals("[error 1000]", listener.calls.toString());
    }

    @Test
    public void aNewLoadIsNotEndedByTheEarlierLoadsTimeout() throws Exception {
        // A server that never answers keeps both sources pending.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        List<Socket> requests = new ArrayList<Socket>();
        AdConfig.serverUrl = "http://127.0.0.1:" + silent.getLocalPort();
        // Both the SDK and AdServer-aware code now point at the silent socket; finally restores
        // the real server.
        System.setProperty(AdServer.URL_PROPERTY, AdConfig.serverUrl);
        try {
            SpUtil.setInt(activity, "fan_timeout", 1);
            AdLoader loader = new AdLoader(activity, "native_2");
            loader.loadAd(new SdkTestSupport.Recorder());
            // The second load starts on the same loader 600 ms after the first, so an end caused
            // by the first load's timeout would come 600 ms early.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            loader.loadAd(listener);
            // The fan and hot requests of both loads are here, so none reaches the stand-in later.
            silent.setSoTimeout(10000);
            // Keeping all four accepted sockets, fan and hot for each load, leaves every request
            // open until finally closes them.
            while (requests.size() < 4) {
                requests.add(silent.accept());
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // 1100 ms have passed since the first load began, yet nothing is reported.
            assertEquals(0, listener.calls.size());
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // 1100 ms after the second load began, its own timeout reports TIMEOUT, once.
            assertEquals("[error " + AdException.TIMEOUT.code + "]", listener.calls.toString());
            loader.destroy();
        } finally {
            silent.close();
            for (Socket request : requests) {
                request.close();
            }
            // Restarting AdServer restores the server URL for the other tests.
            AdConfig.serverUrl = AdServer.start();
        }
    }

    @Test
    public void timeoutDeliversAReadySourceOrTimeoutAndBlocksLateOnes() {
        // Code 5 with fan already succeeded delivers the fan ad. On a loader with both sources
        // pending it reports TIMEOUT, and the hot success and fan failure that follow add nothing.
        send(loader(1, -1), 5, null);
        AdLoader late = loader(-1, -1);
        send(late, 5, null);
        late.hotServerLoadState = 1;
        send(late, 3, null);
        late.fanLoadState = 0;
        send(late, 2, null);
        assertEquals("[loaded fan, error " + AdException.TIMEOUT.code + "]", listener.calls.toString());
    }
}
