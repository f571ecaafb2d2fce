package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Completion of an operation that returns no value. A null error means the operation succeeded.
 */
public interface IErrorCallback {

    void errorOccurred(AppShellError error);
}
