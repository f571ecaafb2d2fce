package com.intuit.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs background work off the main thread. Threads are made as jobs need
 * them and reused while they are idle.
 */
public class ThreadPool {

    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void handleBackgroundJob(Runnable runnable) {
        executor.execute(runnable);
    }
}
