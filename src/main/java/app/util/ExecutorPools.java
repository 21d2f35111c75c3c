/*
 * Provides four process-wide executors, each created on first use under the class lock with
 * double-checked locking on a volatile field. The config, load and save pools come from newPool
 * with one core thread and an unbounded queue, so each runs its tasks one at a time. The cache
 * executor is a standard cached pool that only borrows the naming thread factory from newPool.
 * Threads are named from a prefix plus a counter that starts at 1, for example "pool-save1".
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ExecutorPools {

    public static volatile ExecutorService cacheExecutor;
    public static volatile ExecutorService savePool;
    public static volatile ExecutorService loadPool;
    public static volatile ExecutorService configPool;

    public static ExecutorService getCacheExecutor() {
        if (cacheExecutor == null) {
            synchronized (ExecutorPools.class) {
                if (cacheExecutor == null) {
                    // The ThreadPoolExecutor built here is given no tasks; only its factory is
                    // kept, so cached-pool threads are named pool-cache1, pool-cache2 and so on.
                    cacheExecutor = Executors.newCachedThreadPool(newPool(0,
                            Integer.MAX_VALUE,
                            60,
                            "pool-cache").getThreadFactory());
                }
            }
        }
        return cacheExecutor;
    }

    public static ExecutorService getConfigExecutor() {
        if (configPool == null) {
            synchronized (ExecutorPools.class) {
                if (configPool == null) {
                    configPool = newPool(1, 1, 10, "pool-config");
                }
            }

        }
        return configPool;
    }

    public static ExecutorService getLoadExecutor() {
        if (loadPool == null) {
            synchronized (ExecutorPools.class) {
                if (loadPool == null) {
                    loadPool = newPool(1, 1, 10, "pool-load");
                }
            }

        }
        return loadPool;
    }

    public static ExecutorService getSavePool() {
        if (savePool == null) {
            synchronized (ExecutorPools.class) {
                if (savePool == null) {
                    savePool = newPool(1, 1, 60, "pool-save");
                }
            }

        }
        return savePool;
    }

    /**
     * The queue is unbounded, so no threads beyond corePoolSize are started. Pools with core size
     * 1 run tasks one at a time in submission order. Core threads do not time out; pool-cache
     * takes only the thread factory, for a cached pool.
     */
    public static ThreadPoolExecutor newPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, final String threadName) {
        // Each call gets its own counter, captured by the factory, so numbering restarts at 1 for
        // each pool, and getAndIncrement keeps names unique among that pool's threads.
        final AtomicLong counter = new AtomicLong(1l);
        return new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // Delegates to the default factory so the thread keeps its non-daemon
                        // status and normal priority; only the name is replaced.
                        Thread thread = Executors.defaultThreadFactory().newThread(r);
                        thread.setName(threadName + counter.getAndIncrement());
                        return thread;
                    }
                }
        );
    }

}
