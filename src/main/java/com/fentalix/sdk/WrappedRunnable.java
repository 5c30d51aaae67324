package com.fentalix.sdk;

import android.os.Process;

/**
 * Runs a pool task at background priority, so SDK work does not compete with the UI thread.
 */
final class WrappedRunnable implements Runnable {
    private final Runnable runnable;

    WrappedRunnable(NamedThreadFactory factory, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
