/*
 * Completion callback that discards both outcomes; it keeps a widget reference, but neither method
 * reads it, so it fits calls whose result can be ignored.
 */
package com.intuit.reactnativewidgetproxy;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

class NoOpCallback implements ICompletionCallback {
    final ReactNativeWidget widget;

    NoOpCallback(ReactNativeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onFailure(AppShellError error) {
    }
};
