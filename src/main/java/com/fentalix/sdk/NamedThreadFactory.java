package com.fentalix.sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "AsyncTask #1", "#2" and so on, counting across both pools. Each runnable is
 * wrapped before it runs.
 */
final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable wrappedRunnable = new WrappedRunnable(this, runnable);
        return new Thread(wrappedRunnable, "AsyncTask #" + this.threadCounter.getAndIncrement());
    }
}
