package com.fentalix.sdk;

import android.util.Log;

public final class SdkLogger {
    private static final SdkLogger instance = new SdkLogger();
    /**
     * Every log method returns at once while this is false.
     */
    public static boolean debugEnabled = false;
    private String tag = "SDK";

    private SdkLogger() {
    }


    /**
     * Returns the first stack frame outside Thread and this class, formatted as
     * "[File.java:line]", or null when none is found.
     */
    private String getCallerLocation() {
        // 获取调用者的文件名和行号
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                // Skipping these frames drops getStackTrace itself and the logger's own methods,
                // so the reported location is the caller's.
                if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(getClass().getName())) {
                    return "[" + element.getFileName() + ":" + element.getLineNumber() + "]";
                }
            }
        }
        return null;
    }

    public static void logError(Object msg) {
        if (!debugEnabled) {
            return;
        }
        SdkLogger self = instance;
        String callerLocation = self.getCallerLocation();
        // msg must not be null when no location is found, because toString is called on it.
        String outline = callerLocation == null ? msg.toString() : callerLocation + " - " + msg;
        Log.e(self.tag, outline);
    }

    public static void logDebug(Object msg) {
        if (!debugEnabled) {
            return;
        }
        SdkLogger self = instance;
        String callerLocation = self.getCallerLocation();
        String outline = (callerLocation == null) ? msg.toString() : callerLocation + " - " + msg;
    }

    public static void logVerbose(Object msg) {
        if (!debugEnabled) {
            return;
        }
        SdkLogger self = instance;
        String callerLocation = self.getCallerLocation();
        String outline = (callerLocation == null) ? msg.toString() : callerLocation + " - " + msg;
    }
}
