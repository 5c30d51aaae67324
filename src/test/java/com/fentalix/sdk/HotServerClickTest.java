/*
 * Loads an ad for a placement that the local ad server answers with a HotServer ad, and binds it
 * to a view in a Robolectric activity. It then checks what a click on that view does. The first
 * case waits for the impression and stat requests, clicks, and waits for the dialog to close. It
 * then expects a market address to be opened, the listener calls load, show and click in that
 * order, and the resolved address stored under the package. The second case dismisses the dialog
 * with the back key and expects no activity start.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestSupport;

/** A click on a bound hot-server ad shows the dialog, resolves the click and opens it. */
@RunWith(RobolectricTestRunner.class)
public class HotServerClickTest {
    private Activity activity;
    /**
     * Shared by loadAndBind and the tests. Its calls list records every callback in order.
     */
    private final SdkTestSupport.Recorder listener = new SdkTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.freshSdk(activity.getApplication());
    }

    /**
     * Waits for the first listener call, takes the first loaded ad and fails unless it came from
     * HotServer. The view is made the activity's content before registerView binds the ad to it.
     */
    private FrameLayout loadAndBind() throws Exception {
        // The stand-in's fan section has no ad for this placement, so the hot server's comes.
        AdLoader loader = new AdLoader(activity, "talbenix-banner");
        loader.loadAd(listener);
        assertTrue(listener.waitForCalls(1));
        AdInfo ad = listener.ads.get(0);
        assertEquals(ServerType.HotServer, ad.getAdSource());
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        loader.registerView(ad, view);
        return view;
    }

    @Test
    public void clickShowsDialogResolvesAndOpensTheTarget() throws Exception {
        // The server's request log spans all tests, so counts are taken before the load. The wait
        // below then looks for exactly one more impression and one more stat request.
        final int imps = SdkTestSupport.received("/hot/imp?offer=o7001&uuid=u-7001");
        final int stats = SdkTestSupport.received("/hot/stat?offer=o7001");
        FrameLayout view = loadAndBind();
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return SdkTestSupport.received("/hot/imp?offer=o7001&uuid=u-7001") == imps + 1
                        && SdkTestSupport.received("/hot/stat?offer=o7001") == stats + 1;
            }
        }));

        // The click on the bound view opens a dialog; getLatestDialog returns it, and it must be
        // showing right away.
        view.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waits up to 10 s for the dialog to close before asking which activity was started.
        assertTrue(TestSupport.waitFor(10000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return !dialog.isShowing();
            }
        }));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.hot.puzzle", opened.getDataString());
        assertEquals("[loaded Hot Puzzle, showed Hot Puzzle, click Hot Puzzle]", listener.calls.toString());
        // The resolved address is kept, so the next click opens it without the redirects.
        assertEquals("market://details?id=com.example.hot.puzzle",
                AdDatabase.getCachedValue(activity, "com.example.hot.puzzle"));
    }

    @Test
    public void backKeyCancelsTheClick() throws Exception {
        FrameLayout view = loadAndBind();
        view.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // A down and an up event for the back key, as a real key press gives.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The task may still finish its redirects, but a canceled click opens nothing.
        TestSupport.settle(3000);
        // After a 3000 ms settle, no activity start was requested.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
