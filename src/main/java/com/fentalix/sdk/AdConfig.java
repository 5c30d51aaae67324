package com.fentalix.sdk;

/**
 * SDK settings. serverUrl is the base of the hot server, report and crash endpoints; the app (or
 * a test) sets it before the SDK is used.
 */
public final class AdConfig {
    public static String serverUrl;
    public static String packageName;

    private AdConfig() {
    }
}
