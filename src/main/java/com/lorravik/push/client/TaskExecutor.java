package com.lorravik.push.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    /**
     * Shared cached pool; every task is wrapped in SafeRunnable.
     */
    private final static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(new SafeRunnable(runnable));
    }
}
