/*
 * Success outcome carrying the task's data, which TaskResult.apply hands to success().
 */
package com.nordeLio.infra.backgroundTasksExecution;

public class SuccessTaskResult<T> extends TaskResult<T> {
    protected T data;

    public SuccessTaskResult(T data) {
        super();
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
