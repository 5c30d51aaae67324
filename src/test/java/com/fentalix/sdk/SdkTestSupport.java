/*
 * Shared helpers for the fentalix SDK tests, whose setUp calls freshSdk. freshSdk clears the
 * static database fields and the cache manager's instance through reflection. It then sets the app
 * context and points AdConfig.serverUrl at the address AdServer.start returns. The log helpers
 * read the server's request lines and bodies, which line up by index. Recorder turns listener
 * callbacks into short strings that tests compare as one list.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import adserver.AdServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;

/** Puts the SDK's process-wide state back to a fresh start and points it at the ad-service stand-in. */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    static void freshSdk(Context app) throws Exception {
        // setStatic returns the old value, so the database can be closed after its field is
        // cleared.
        SQLiteDatabase db = (SQLiteDatabase) setStatic(AdDatabase.class, "database", null);
        if (db != null && db.isOpen()) {
            db.close();
        }
        setStatic(AdDatabase.class, "instance", null);
        setStatic(AdCacheManager.class, "instance", null);
        AdSdkManager.setAppContext(app);
        AdConfig.serverUrl = AdServer.start();
    }

    /**
     * Passes null as the target to get and set, which works only for static fields, and returns
     * the value the field held before.
     */
    private static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** Lines the stand-in received whose request line contains the text. */
    static int received(String text) {
        int n = 0;
        // Counts matches over the whole log, including earlier tests' requests, so callers compare
        // against a count taken first.
        for (String line : AdServer.received()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** Bodies of the reports the stand-in received. */
    static List<String> reports() throws Exception {
        List<String> reports = new ArrayList<String>();
        List<String> lines = AdServer.received();
        List<byte[]> bodies = AdServer.bodies();
        // Lines and bodies are read at the same index; only bodies of lines starting with POST
        // /sdk/report are decoded as UTF-8.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("POST /sdk/report")) {
                reports.add(new String(bodies.get(i), "UTF-8"));
            }
        }
        return reports;
    }

    /** Writes down every listener call, one short line each. */
    static final class Recorder implements NativeAdListener {
        final List<String> calls = new ArrayList<String>();
        final List<AdInfo> ads = new ArrayList<AdInfo>();

        @Override
        public void onLoaded(List<AdInfo> list, String placementId) {
            // Only the first ad's title is written, but every ad is kept in ads for the test to
            // use; an empty list fails at get(0).
            calls.add("loaded " + list.get(0).getTitle());
            ads.addAll(list);
        }

        @Override
        public void onError(AdException error, String placementId) {
            calls.add("error " + error.code);
        }

        @Override
        public void onClick(AdInfo ad, String placementId) {
            calls.add("click " + ad.getTitle());
        }

        @Override
        public void onShowed(AdInfo ad, String placementId) {
            calls.add("showed " + ad.getTitle());
        }

        /**
         * Polls for up to 10 s until at least n calls are recorded, and returns false if they do
         * not come.
         */
        boolean waitForCalls(final int n) throws Exception {
            return TestSupport.waitFor(10000, new TestSupport.Condition() {
                @Override
                public boolean holds() {
                    return calls.size() >= n;
                }
            });
        }
    }
}
