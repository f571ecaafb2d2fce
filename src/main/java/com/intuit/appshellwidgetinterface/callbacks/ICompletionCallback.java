package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Result of an asynchronous sandbox operation: exactly one of the two methods is called, with the
 * value on success or the error that stopped the operation.
 *
 * @param <T> the type of the value delivered on success
 */
public interface ICompletionCallback<T> {

    void onSuccess(T result);

    void onFailure(AppShellError error);
}
