/*
 * Provides one shared fixed pool of three threads. MintThreadFactory names them "UIThreads-0",
 * "UIThreads-1" and so on, and each thread sets priority -1 on itself when it starts running.
 */
package com.lorlemex.util;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerThreads {

    static final int UTILS_UI_THREADS_PRIORITY = -1;
    static final int UTILS_UI_WORKERTHREADS_PRIORITY = 1;
    static final int UTILS_SERVICE_THREADS_PRIORITY = Process.THREAD_PRIORITY_BACKGROUND;

    private static final int NUMBER_OF_THREADS_IN_POOL = 3;

    public static final ExecutorService executors =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS_IN_POOL, new MintThreadFactory("UIThreads",UTILS_UI_THREADS_PRIORITY));

    private WorkerThreads() {
        // prevent instantiation
    }
}
