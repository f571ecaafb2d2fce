/*
 * Base result type whose apply dispatches on the concrete subclass: success data goes to
 * ServiceCaller.success and a stored exception goes to failure.
 */
package com.nordeLio.infra.backgroundTasksExecution;

import com.intuit.service.ServiceCaller;

public class TaskResult<T> {
    private static final String LOG_TAG = TaskResult.class.getSimpleName();


    public TaskResult() {
    }

    /**
     * If this is neither a SuccessTaskResult nor a FailureTaskResult, including a bare TaskResult,
     * apply throws IllegalStateException.
     */
    public void apply(ServiceCaller<T> serviceCaller) {
        if ( this instanceof SuccessTaskResult )
        {
            SuccessTaskResult<T> sucessResult = (SuccessTaskResult<T>)this;
            serviceCaller.success(sucessResult.getData());
        }
        else if ( this instanceof FailureTaskResult )
        {
            FailureTaskResult failureResult = (FailureTaskResult)this;
            serviceCaller.failure(failureResult.exception);
        }
        else
            throw new IllegalStateException("Illegal state - not success nor failure");
    }
}
