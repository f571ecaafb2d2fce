package com.nordeLio.infra.backgroundTasksExecution;

import java.util.concurrent.CountDownLatch;

/**
 * Subclasses must call setTaskResult from run(), or getTaskResult waits until interrupted or
 * cleared.
 */
public abstract class Task<T> implements Runnable {
    private TaskResult<T> _taskResult;

    private CountDownLatch _countDownLatch = new CountDownLatch(1);

    public Task() {
        super();
    }

    public void setTaskResult(TaskResult<T> taskResult) {
        this._taskResult = taskResult;
        // The result is stored before the countdown so released waiters see it.
        _countDownLatch.countDown();
    }

    public boolean isReady() {
        return _countDownLatch.getCount() == 0;
    }
    
    public TaskResult<T> getTaskResult() {
        try {
            _countDownLatch.await();
        } catch (InterruptedException e) {
            // On interrupt, an already stored result is kept; otherwise the interrupt becomes a
            // failure.
            if (_taskResult == null)
                _taskResult = new FailureTaskResult(e);
        }

        return _taskResult;
    }

    /**
     * Don't wait if result is not ready, return whatever cached even if it's null
     */
    public TaskResult getCachedResult() {
        return _taskResult;
    }

    /**
     * Releases anyone waiting for the result and clears all task members
     */
    public void clear() {
        if (_countDownLatch != null)
            _countDownLatch.countDown();
        this._taskResult = null;
        // After clear the task is not ready again, and waiters released here get null.
        _countDownLatch = new CountDownLatch(1);
    }
}
