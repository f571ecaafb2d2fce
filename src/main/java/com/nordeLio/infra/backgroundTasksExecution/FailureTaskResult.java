/*
 * Failure outcome holding the exception that TaskResult.apply passes to failure().
 */
package com.nordeLio.infra.backgroundTasksExecution;

public class FailureTaskResult extends TaskResult {
    Exception exception;

    public FailureTaskResult(Exception e) {
        exception = e;
    }
}
