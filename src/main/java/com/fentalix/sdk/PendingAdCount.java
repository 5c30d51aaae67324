package com.fentalix.sdk;

/**
 * How many ads the last cache look-up left to request from fan.
 */
final class PendingAdCount {
    private static int pendingCount;

    private PendingAdCount() {
    }

    static synchronized void setPendingCount(int count) {
        pendingCount = count;
    }

    static synchronized int getPendingCount() {
        return pendingCount;
    }
}
