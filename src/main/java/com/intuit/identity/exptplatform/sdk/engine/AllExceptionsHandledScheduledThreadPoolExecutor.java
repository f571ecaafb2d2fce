package com.intuit.identity.exptplatform.sdk.engine;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scheduled pool whose threads carry the given name and daemon flag. An exception thrown by a task
 * is logged after the task ends instead of being lost in its future.
 */
public class AllExceptionsHandledScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(AllExceptionsHandledScheduledThreadPoolExecutor.class);

    public AllExceptionsHandledScheduledThreadPoolExecutor(int corePoolSize, final String threadName, final boolean daemon) {
        super(corePoolSize, new java.util.concurrent.ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, threadName + "-" + count.incrementAndGet());
                t.setDaemon(daemon);
                return t;
            }
        });
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A periodic task's future completes only when it fails or is cancelled.
        if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException e) {
                t = null;
            } catch (ExecutionException e) {
                t = e.getCause();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LOG.error("event=SCHEDULED_TASK, message=TASK_FAILED, thread={}, exception={}", Thread.currentThread().getName(), t.toString());
        }
    }
}
