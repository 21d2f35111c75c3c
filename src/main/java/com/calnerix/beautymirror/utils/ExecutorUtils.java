/*
 * Creates four shared executors lazily, each one on first request under the class lock, and hands
 * back the same instance afterwards. Three are single-thread pools built by newThreadPool, so
 * their tasks run one at a time in submission order. The cached pool is a standard cached executor
 * that only borrows newThreadPool's thread factory for naming. Threads are named with the pool
 * name followed by a counter that starts at 1, for example "pool-save1".
 */
package com.calnerix.beautymirror.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ExecutorUtils {
    /**
     * These stay null until their getter runs, so code that reads the fields directly must call
     * the getter first.
     */
    public static ExecutorService CACHED_THREAD_POOL;
    public static ExecutorService PHOTO_LOAD_SINGLE_THREAD_POOL;
    public static ExecutorService PHOTO_SAVE_SINGLE_THREAD_POOL;
    public static ExecutorService CONFIG_SINGLE_THREAD_POOL;

    /**
     * 获取config线程池
     *
     * @return
     */
    public static ExecutorService getConfigSingleThreadPool() {
        // The second null check inside the lock keeps two racing callers from each creating a
        // pool.
        if (CONFIG_SINGLE_THREAD_POOL == null) {
            synchronized (ExecutorUtils.class) {
                if (CONFIG_SINGLE_THREAD_POOL == null) {
                    CONFIG_SINGLE_THREAD_POOL = newThreadPool(1, 1, 10, "pool-config");
                }
            }
        }
        return CONFIG_SINGLE_THREAD_POOL;
    }

    /**
     * 获取照片保存单线程池
     *
     * @return
     */
    public static ExecutorService getPhotoSaveSingleThreadPool() {
        if (PHOTO_SAVE_SINGLE_THREAD_POOL == null) {
            synchronized (ExecutorUtils.class) {
                if (PHOTO_SAVE_SINGLE_THREAD_POOL == null) {
                    PHOTO_SAVE_SINGLE_THREAD_POOL = newThreadPool(1, 1, 60, "pool-save");
                }
            }
        }
        return PHOTO_SAVE_SINGLE_THREAD_POOL;
    }

    /**
     * 获取非核心线程无限大线程池
     *
     * @return
     */
    public static ExecutorService getCacheThreadPool() {
        if (CACHED_THREAD_POOL == null) {
            synchronized (ExecutorUtils.class) {
                if (CACHED_THREAD_POOL == null) {
                    // The ThreadPoolExecutor from newThreadPool is thrown away and only its naming
                    // factory is kept; the cached pool itself has no thread limit, and idle
                    // threads end after 60 seconds.
                    CACHED_THREAD_POOL = Executors.newCachedThreadPool(
                            newThreadPool(0, Integer.MAX_VALUE, 60, "pool-cache").getThreadFactory());
                }
            }
        }
        return CACHED_THREAD_POOL;
    }

    /**
     * 获取照片加载单线程池
     *
     * @return
     */
    public static ExecutorService getPhotoLoadSingleThreadPool() {
        if (PHOTO_LOAD_SINGLE_THREAD_POOL == null) {
            synchronized (ExecutorUtils.class) {
                if (PHOTO_LOAD_SINGLE_THREAD_POOL == null) {
                    PHOTO_LOAD_SINGLE_THREAD_POOL = newThreadPool(1, 1, 10, "pool-load");
                }
            }
        }
        return PHOTO_LOAD_SINGLE_THREAD_POOL;
    }

    /**
     * 自定义线程池，可拓展：coreThread,maxThread,keepLiveTIme
     * 设置线程创建工厂   设置线程名
     *
     * @param corePool
     * @param maxPool
     * @param keepAliveTime
     * @param poolName
     * @return
     */
    public static ThreadPoolExecutor newThreadPool(int corePool, int maxPool, long keepAliveTime,
                                                    final String poolName) {
        // Each pool has its own counter, so thread numbers start again at 1 in every pool.
        final AtomicLong count = new AtomicLong(1);
        // The queue has no capacity limit, so when corePool threads are busy, new tasks wait in it
        // instead of starting extra threads.
        return new ThreadPoolExecutor(corePool, maxPool, keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // The default factory sets the thread group, priority and daemon status;
                        // only the name is changed here.
                        Thread thread = Executors.defaultThreadFactory().newThread(r);
                        thread.setName(poolName + count.getAndIncrement());
                        return thread;
                    }
                });
    }
}
