package com.fentalix.sdk;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background pools for the SDK. Both create their threads through the same
 * NamedThreadFactory.
 */
public final class AdExecutors {
    private static final int CORE_POOL_MIN = 2;
    private static final int CORE_POOL_MAX = 4;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * This is cpuCount - 1, clamped to the range 2..4. For example, 8 CPUs give 4 core threads and
     * 2 CPUs give 2.
     */
    private static final int coreSize = Math.max(CORE_POOL_MIN, Math.min(cpuCount - 1, CORE_POOL_MAX));

    /**
     * For example, 4 CPUs give up to 9 threads.
     */
    private static final int maxSize = cpuCount * 2 + 1;

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private static final ExecutorService cachedPool = Executors.newCachedThreadPool(threadFactory);

    /**
     * The queue is bounded at 128. Threads beyond coreSize start only once it is full. With 128
     * tasks waiting and maxSize threads busy, further submissions are rejected.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    private static final Executor executor;

    static {
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(coreSize, maxSize, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // This lets idle core threads exit after the 30 s keep-alive. The call exists only
            // from API 9.
            tpe.allowCoreThreadTimeOut(true);
        }
        executor = tpe;
        SdkLogger.logError("thread pool CPU COUNT=" + cpuCount + "|core thread size=" + coreSize + "|max pool size=" + maxSize);
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static Executor getCachedPool() {
        return cachedPool;
    }
}
