/*
 * Tests the native ad loader against the local ad server. Each listener callback appends its name
 * to calls, and the assertions compare the list's string form, so both the order and the number of
 * callbacks matter. Before each test, setUp builds an activity, points AdConfig at the server and
 * initializes the SDK with that activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import adserver.AdServer;

import com.fentalix.sdk.AdConfig;
import com.fentalix.sdk.AppInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;

/** The Talbenix loader: an ad with its icon and cover from the stand-in, or one failure. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private Activity activity;
    /**
     * JUnit creates a new test instance for each method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * One listener is shared by every load in a test, so repeated outcomes pile up in the same
     * list.
     */
    private final NativeAdLoader.Listener listener = new NativeAdLoader.Listener() {
        @Override
        public void loadFailed() {
            calls.add("failed");
        }

        @Override
        public void onClicked() {
            calls.add("clicked");
        }

        @Override
        public void onShowed() {
            calls.add("showed");
        }

        @Override
        public void update(NativeAdData nativeAdData) {
            calls.add("update");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server starts only once, and later calls return the same URL.
        AdConfig.serverUrl = AdServer.start();
        AppInitializer.init(activity);
    }

    /**
     * This returns as soon as the first callback arrives, or after millis without one. It then
     * waits 300 ms more so that a second outcome would also be counted.
     */
    private void settle(long millis) throws Exception {
        TestSupport.waitFor(millis, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return !calls.isEmpty();
            }
        });
        // A second outcome would arrive shortly after the first.
        TestSupport.settle(300);
    }

    @Test
    public void missingImagesFailOnce() throws Exception {
        new NativeAdLoader().loadAd(activity, "talbenix-broken", listener, true);
        settle(10000);
        // Exactly one failure and no update means the loader reported a single outcome.
        assertEquals("[failed]", calls.toString());
    }

    @Test
    public void nonActivityContextFailsAtOnceOnEachLoad() {
        NativeAdLoader loader = new NativeAdLoader();
        // There is no wait between these loads, so each failure must be reported during its own
        // loadAd call, and the second load must not be affected by the first.
        loader.loadAd(activity.getApplicationContext(), "talbenix-banner", listener, false);
        loader.loadAd(activity.getApplicationContext(), "talbenix-banner", listener, false);
        assertEquals("[failed, failed]", calls.toString());
    }
}
