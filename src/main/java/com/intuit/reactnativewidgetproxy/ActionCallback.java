/*
 * Adapts a completion callback to a React Native bridge Callback in error-first form: a fixed
 * action-error message plus the error text on failure, null plus the result on success.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.bridge.Callback;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

class ActionCallback implements ICompletionCallback {
    final RNSandboxBridge bridge;
    final Callback callback;

    ActionCallback(RNSandboxBridge bridge, Callback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onFailure(AppShellError error) {
        // String.valueOf turns a null error into the text "null" instead of throwing.
        callback.invoke("Error in doing action", String.valueOf(error));
    }

    @Override
    public void onSuccess(Object result) {
        callback.invoke(null, result);
    }
}
