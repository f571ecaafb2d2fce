package com.intuit.service;

import java.util.List;

public abstract class PollingHelper<T>
{

    /**
     * A request times out 30 seconds after it started.
     * @param startTime
     * @return
     */
    public boolean isTimeout(long startTime)
    {
        // E.g. a start 30 000 ms ago or more already counts as a timeout.
        return (System.currentTimeMillis() - startTime) >= 30 * 1000;
    }

    /**
     * Whether a timeout should be considered a failure. True by default
     * @return
     */
    public boolean timeoutIsFailure()
    {
        return true;
    }

    /**
     * Fetches the current state of the item passed in. The result feeds the next pollIfNeeded
     * round.
     */
    public abstract void getById(T id, ServiceCaller<T> caller);

    /**
     * Called only if isSuccess and isFailure are false. Used to determine if the operation is still running.
     * @param result
     * @return
     */
    public abstract boolean isStillRunning(T result);

    /**
     * Used to determine whether operation succeeded.
     * @param data
     * @return
     */
    public abstract boolean isSuccess(T data);

    /**
     * Called only if isSuccess = false. Used to determine if operation failed.
     * @param data
     * @return
     */
    public abstract boolean isFailure(T data);

    /**
     * Only called if isFailure is true. Gets errors associated with result.
     * @param data
     * @return
     */
    public List<com.intuit.service.model.Error> getErrors(T data)
    {
        // This default null becomes the errors of the IntuitServiceException.
        return null;
    }

}
