package com.lorlemex.data.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * Access global worker threads for background tasks.
 *
 * Advantages:
 * - We have all the threads in one place with appropriate names for debugging.
 * - don't have to create threads all over the place and think about thread pools.
 *
 * These threads are guaranteed to be created once per process.
 */
public final class WorkerThreads {
    /**
     * Shared by all callers once the class loads; tasks beyond three wait in an unbounded queue,
     * and shutting this down stops it for everyone.
     */
    public static final ExecutorService executors;


    // add more thread pool executors here.
    static {
        // Fixed pool of three threads named "UIThreads"
        executors = Executors.newFixedThreadPool(3,
                new MintThreadFactory("UIThreads", -1));
    }

}//Class WorkerThreads
