package com.lorlemex.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * A custom thread factory that creates threads with the same given priority.
 */
public class MintThreadFactory implements ThreadFactory {
    private final String mName;
    private final int mPriority;
    private int mCounter = 0;

    /**
     * Creates a thread factory that creates threads with the given
     * name and priority.
     * @param name The name of the threads.
     * @param priority The priority of the threads.
     */
    public MintThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    /**
     * Creates a thread factory that creates threads with the given
     * name and background priority.
     * @param name The name of the threads.
     */
    public MintThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public synchronized Thread newThread(Runnable runnable) {
        // Threads are named in creation order as name-0, name-1, and so on; the first thread of
        // the WorkerThreads pool, for example, is "UIThreads-0".
        return new MintPooledThread(runnable, mName + "-" + (mCounter++), mPriority);
    }

    /**
     * Encapsulates the logic for a thread pool thread.
     */
    public static final class MintPooledThread extends Thread {
        private final int mPriority;

        MintPooledThread(Runnable runnable, String name, int priority) {
            super(runnable, name);
            mPriority = priority;
        }

        @Override
        public void run() {
            // The one-argument setThreadPriority changes the calling thread. It must therefore run
            // here on the new thread, not in the constructor, which runs on the creating thread.
            Process.setThreadPriority(mPriority);
            super.run();
        }
    }

}
