/*
 * Supplies executor threads named from a base name plus a running counter, such as io-0 then io-1.
 * Each thread lowers itself to an Android process priority once it starts running, background
 * unless the caller gives another.
 */
package com.lorlemex.data.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class MintThreadFactory implements ThreadFactory {
    private final String mName;
    private final int mPriority;
    private int mCounter = 0;

    public MintThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public MintThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    /**
     * Synchronized so concurrent callers never share a counter value.
     */
    @Override
    public synchronized Thread newThread(Runnable runnable) {
        return new MintPooledThread(runnable, mName + "-" + mCounter++, mPriority);
    }

    public static final class MintPooledThread extends Thread {
        private final int mPriority;

        MintPooledThread(Runnable runnable, String name, int priority) {
            super(runnable, name);
            mPriority = priority;
        }

        @Override
        public void run() {
            // This must run on the new thread, because Process.setThreadPriority(int) changes the
            // priority of the calling thread.
            Process.setThreadPriority(mPriority);

            super.run();
        }
    }
}
