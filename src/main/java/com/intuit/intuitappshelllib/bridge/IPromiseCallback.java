package com.intuit.intuitappshelllib.bridge;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Receives the outcome of a JavaScript promise run in a web view: the resolved result, or the
 * error it was rejected with (or timed out with).
 */
public interface IPromiseCallback {
    void callback(Object result, AppShellError error);
}
