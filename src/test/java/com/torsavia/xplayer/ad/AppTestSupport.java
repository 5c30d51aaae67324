package com.torsavia.xplayer.ad;

import com.torsavia.xplayer.activities.DummyActivity;

import adserver.AdServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Puts the app's singletons back to a fresh start and lists the events the app sent. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * A fresh process: no managers, no dummy, SDK not yet initialised; the stand-in server up. The
     * pending flags stay as the application's onCreate set them.
     */
    static void freshApp() throws Exception {
        // An ad still loading for the last test is destroyed, so its late result is released and
        // reaches none of that test's views (an old entry icon would start a second flip loop).
        for (Class<?> type : new Class<?>[]{FullScreenAdManager.class, FunnyAdManager.class}) {
            BaseAdManager<?> old = (BaseAdManager<?>) setStatic(type, "instance", null);
            if (old != null && old.currentAd != null) {
                old.currentAd.destroy();
            }
        }
        setStatic(AdInitializer.class, "initialized", false);
        setStatic(AdInitializer.class, "enabled", true);
        DummyActivity.instance = null;
        // The application's onCreate in this test may have logged a miss of an earlier test's manager.
        ShadowLog.clear();
        com.fentalix.sdk.AdConfig.serverUrl = AdServer.start();
    }

    static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** The events the app sent, "event CATEGORY ACTION" or "diagnostic CATEGORY ACTION". */
    static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            events.add(item.msg);
        }
        return events;
    }
}
