/*
 * Shares one fixed pool of three worker threads for background work, with a blocking
 * submit-and-wait helper and a sleep counted in whole seconds.
 */
package com.caldenex.com.caldenex.Utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtil {
	private static final int MAX_THREAD_COUNT = 3;
	private static ExecutorService pool_ = Executors
			.newFixedThreadPool(MAX_THREAD_COUNT);

	public static void execute(Runnable run) {
		pool_.execute(run);
	}

	/**
	 * Blocks the caller until the task finishes; any failure or interruption returns null.
	 */
	public static Object executeAndReturn(Callable<?> callable) {
		Future<?> future = pool_.submit(callable);
		Object o = null;
		try {
			o = future.get();
		} catch (Exception e) {
		}
		return o;
	}

	public static void sleep(int times) {
		for (int i = 0; i < times; i++) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				;
			}
		}
	}
}
