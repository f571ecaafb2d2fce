package com.lorlemex.core.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that supports setting a name for created
 * threads, along with priority setting and thread counting.
 */
public class MintThreadFactory implements ThreadFactory {
  private final String mName;
  private final int mPriority;
  private int mCounter = 0;

  /**
   * Create a new thread factory with a given name and priority. The
   * factory appends sequential numbers to the base thread name.
   *
   * @param name The base name of the created threads.
   * @param priority The priority of the created threads, per
   *                 {@link android.os.Process} values.
   */
  public MintThreadFactory(String name, int priority) {
    mName = name;
    mPriority = priority;
  }

  public MintThreadFactory(String name) {
    this(name, Process.THREAD_PRIORITY_BACKGROUND);
  }

  /** Create a new {@link Thread} with our specific properties. */
  public synchronized Thread newThread(Runnable runnable) {
    return new MintPooledThread(runnable, mName + "-" + (mCounter++), mPriority);
  }

  /**
   * A {@link Thread} that sets its priority when it starts running.
   */
  public static final class MintPooledThread extends Thread {
    private final int mPriority;

    MintPooledThread(Runnable runnable, String name, int priority) {
      super(runnable, name);
      this.mPriority = priority;
    }

    @Override
    public void run() {
      Process.setThreadPriority(mPriority);
      super.run();
    }
  }
}
