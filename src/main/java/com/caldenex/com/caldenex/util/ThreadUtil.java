/*
 * Runs work on one shared pool of three threads, and extra tasks wait in the pool's queue until a
 * thread is free.
 */
package com.caldenex.com.caldenex.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程相关辅助类
 */
public class ThreadUtil {
    private static final int MAX_THREAD_COUNT = 3;

    private static ExecutorService pool_ = Executors.newFixedThreadPool(MAX_THREAD_COUNT);

    public static void execute(Runnable runnable) {
        pool_.execute(runnable);
    }

    /**
     * Blocks the caller until the callable ends; any failure, interruption included, is swallowed
     * and returns null, which cannot be told apart from a null result.
     */
    public static Object executeAndReturn(Callable<?> callable) {
        Object res = null;
        Future<?> f = pool_.submit(callable);
        try {
            res = f.get();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 代替Thread静态方法
     */
    public static void sleep(int seconds) {
        // Sleeps in one-second steps and ignores interruptions, so the full count elapses; zero or
        // a negative count returns at once.
        for (int i = 0; i < seconds; i++) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}
