/*
 * Robolectric tests of WallEntry, the icon that shows online entry info and opens an app wall on
 * click. Before each test the AdServer is started, the SDK context gets the test application and
 * app id 31004, and a fully set-up activity gets a fresh FrameLayout as its content. Each
 * WallEntry is built on that container with a unit_id parameter. After showEntry the tests idle
 * the main looper, then check the views it built, the values it stored through
 * SharedPerferenceManager, the request lines the AdServer logged and the Intent a click or
 * startWallActivity starts. SDK state is reached through getInstance singletons, so setUp resets
 * the app id for every test.
 */
package com.mobvista.msdk.appwall.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.setting.SettingManager;

import adserver.AdServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WallEntryTest {
    private Application app;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Started before the SDK gets its context and app id, so any request those setters lead to
        // can be answered and later found by received().
        AdServer.start();
        app = RuntimeEnvironment.getApplication();
        MVSDKContext.getInstance().setmContext(app);
        // This app id is part of every preference key and event query checked below, for example
        // entry_31004_1805 and app_id=31004.
        MVSDKContext.getInstance().setAppId("31004");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is the activity's content view, so clicks and visibility changes act on an
        // attached view.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Passes unit_id as the only parameter, which puts unit id 1805 into the keys and requests the
     * tests check.
     */
    private WallEntry entry(String unitId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unit_id", unitId);
        return new WallEntry(container, params, app.getResources());
    }

    /**
     * Substring match over every line the AdServer logged, so a check such as
     * key=entry_pv&app_id=31004&unit_id=1805 also depends on the order of the query parameters.
     */
    private static boolean received(String part) {
        for (String line : AdServer.received()) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showEntryAppliesOnlineInfoAndClickOpensWall() throws Exception {
        final WallEntry entry = entry("1805");
        entry.showEntry();
        // Runs the work showEntry posted to the main thread, which creates iconView and
        // newTipArea.
        ShadowLooper.idleMainLooper();
        assertNotNull(entry.iconView);
        assertNotNull(entry.newTipArea);

        // online info: icon shown, tip on (rp true, never clicked)
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            // Polled by waitFor for up to 5000 ms, because the icon drawable and the tip state
            // arrive asynchronously.
            public boolean holds() {
                return entry.iconView.getDrawable() != null && entry.newTipArea.getVisibility() == View.VISIBLE;
            }
        }));
        // The online info is stored under entry_<appId>_<unitId>.
        assertNotNull(SharedPerferenceManager.getInstance().get("entry_31004_1805"));
        assertTrue(received("key=entry_pv&app_id=31004&unit_id=1805"));

        // Taken before the click so the stored click time can be required to be no earlier than
        // it.
        long before = System.currentTimeMillis();
        // The click listener sits on the container, not on iconView.
        container.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, entry.newTipArea.getVisibility());
        assertTrue(Long.parseLong(SharedPerferenceManager.getInstance().get("entry_click_time_31004_1805")) >= before);
        // The shadow application queues every started Intent, and this call takes the oldest one
        // off the queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mobvista.msdk.shell.MVActivity", started.getComponent().getClassName());
        assertEquals("1805", started.getStringExtra("unit_id"));
        assertEquals("wall", started.getStringExtra("type"));
        // The click event reaches the server asynchronously, unlike the preference write just
        // before it, so it is waited for.
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            public boolean holds() {
                return received("key=entry_click&app_id=31004&unit_id=1805");
            }
        }));
    }

    @Test
    public void entryWithoutContainerShowsNothing() {
        // With a null container and empty params, showEntry has to return without building an icon
        // and without throwing.
        WallEntry entry = new WallEntry(null, new HashMap<String, Object>(), app.getResources());
        entry.showEntry();
        ShadowLooper.idleMainLooper();
        assertNull(entry.iconView);
    }

    @Test
    public void wallIconZeroHidesContainer() throws Exception {
        // Changes the app id for this test only, because setUp sets 31004 again before every test.
        MVSDKContext.getInstance().setAppId("31005");
        // Settings for the new app id are fetched after setAppId; the test waits for them so that
        // showEntry reads them and not an empty state.
        assertTrue(TestSupport.waitFor(5000, new TestSupport.Condition() {
            public boolean holds() {
                return SettingManager.getInstance().getSettingByAppId("31005") != null;
            }
        }));
        WallEntry entry = entry("1805");
        entry.showEntry();
        ShadowLooper.idleMainLooper();
        // The container is made INVISIBLE rather than GONE, no icon is built and no click listener
        // is set.
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertNull(entry.iconView);
        assertFalse(container.hasOnClickListeners());
    }

    @Test
    public void updateVisibilityShowsTipOnlyAfterInterval() {
        WallEntry entry = entry("1805");
        FrameLayout tip = new FrameLayout(app);
        long now = System.currentTimeMillis();
        tip.setVisibility(View.GONE);
        // Interval 60 and last time 30000 ms ago: 30 s have passed, which is less than 60, so the
        // tip stays GONE.
        entry.updateVisibility(true, tip, now - 30000, 60);
        assertEquals(View.GONE, tip.getVisibility());
        // Last time 61000 ms ago: 61 s is more than 60, so the tip becomes VISIBLE. The interval
        // is given in seconds and the time in milliseconds.
        entry.updateVisibility(true, tip, now - 61000, 60);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A false flag hides the tip whatever the time and interval.
        entry.updateVisibility(false, tip, 0, 0);
        assertEquals(View.GONE, tip.getVisibility());
        // A null tip view must not throw.
        entry.updateVisibility(true, null, 0, 0);
    }

    @Test
    public void startWallActivityCopiesOnlyValidExtras() {
        WallEntry entry = entry("1805");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("wall_status_color", 0xFFFF0000);
        params.put("wall_navigation_color", 0x00FF00);
        params.put("wall_title_background_color", 0);
        params.put("wall_current_tab_id", 0);
        params.put("wall_facebook_placement_id", "");
        params.put("wall_title_logo_text_size", -1);
        params.put("cancel_admob_audo_download_image", "yes");
        params.put("wall_button_background_id", 7);
        entry.startWallActivity(app, params);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The activity is started from the application context, so the Intent has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0xFFFF0000, started.getIntExtra("wall_status_color", 0));
        assertEquals(0x00FF00, started.getIntExtra("wall_navigation_color", -1));
        assertFalse(started.hasExtra("wall_title_background_color"));
        assertEquals(0, started.getIntExtra("wall_current_tab_id", -1));
        assertFalse(started.hasExtra("wall_facebook_placement_id"));
        assertFalse(started.hasExtra("wall_title_logo_text_size"));
        assertFalse(started.hasExtra("cancel_admob_audo_download_image"));
        assertEquals(7, started.getIntExtra("wall_button_background_id", -1));

        // A negative tab id together with a non-int load id means nothing is started at all, so
        // the queue of started intents stays empty.
        params.put("wall_current_tab_id", -2);
        params.put("wall_load_id", "not an int");
        entry.startWallActivity(app, params);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
